/*
 * Shows a numeric rating on five star ImageViews, found in the given view by ids iv_star1 to
 * iv_star5, in half-star steps. The whole part of the rating gives the number of full stars from
 * the left. A fraction of 0.5 or more adds one half star after them, and the rest are empty. Below
 * 0.5 every star is empty, and 5 or more fills all five. setStarRatingAlt uses the same ranges but
 * draws empty and half stars with the alt drawables, while full stars still use star_full. A NaN
 * rating matches no branch and leaves the images as they were.
 */
package com.galtelix.carwash.util;

import android.view.View;
import android.widget.ImageView;

import com.galtelix.carwash.R;

public class StarRatingHelper {
	
	/**
	 * The view must hold all five star ids. findViewById returns null for a missing one, and the
	 * later setImageResource call on it throws.
	 */
	public static void setStarRating(View view, float starNumber) {  
  
        ImageView iv1 = (ImageView) view.findViewById(R.id.iv_star1);  
        ImageView iv2 = (ImageView) view.findViewById(R.id.iv_star2);  
        ImageView iv3 = (ImageView) view.findViewById(R.id.iv_star3);  
        ImageView iv4 = (ImageView) view.findViewById(R.id.iv_star4);  
        ImageView iv5 = (ImageView) view.findViewById(R.id.iv_star5);  
  
        // Also covers negative ratings: -1 and 0.4 both give five empty stars.
        if (starNumber < 0.5f) {  
            iv1.setImageResource(R.drawable.star_empty);  
            iv2.setImageResource(R.drawable.star_empty);  
            iv3.setImageResource(R.drawable.star_empty);  
            iv4.setImageResource(R.drawable.star_empty);  
            iv5.setImageResource(R.drawable.star_empty);  
        } else if (starNumber >= 0.5f && starNumber < 1f) {  
            // Reached for 0.5 up to just under 1, e.g. 0.7: first star half, the other four empty.
            iv1.setImageResource(R.drawable.star_half);  
            iv2.setImageResource(R.drawable.star_empty);  
            iv3.setImageResource(R.drawable.star_empty);  
            iv4.setImageResource(R.drawable.star_empty);  
            iv5.setImageResource(R.drawable.star_empty);  
        } else if (starNumber >= 1f && starNumber < 1.5) {  
            // From 1 up to just under 1.5, e.g. 1.2: one full star, with the 0.2 dropped. The
            // float is widened to double for these bounds, and 1.5 is exact in both, so 1.5f falls
            // into the next range.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_empty);  
            iv3.setImageResource(R.drawable.star_empty);  
            iv4.setImageResource(R.drawable.star_empty);  
            iv5.setImageResource(R.drawable.star_empty);  
        } else if (starNumber >= 1.5 && starNumber < 2) {  
            // From 1.5 up to just under 2, e.g. 1.8: one full star, then one half.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_half);  
            iv3.setImageResource(R.drawable.star_empty);  
            iv4.setImageResource(R.drawable.star_empty);  
            iv5.setImageResource(R.drawable.star_empty);  
        } else if (starNumber >= 2 && starNumber < 2.5) {  
            // From 2 up to just under 2.5, e.g. 2.3: two full stars and three empty.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_empty);  
            iv4.setImageResource(R.drawable.star_empty);  
            iv5.setImageResource(R.drawable.star_empty);  
        } else if (starNumber >= 2.5 && starNumber < 3) {  
            // From 2.5 up to just under 3, e.g. 2.5: two full stars, the third half.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_half);  
            iv4.setImageResource(R.drawable.star_empty);  
            iv5.setImageResource(R.drawable.star_empty);  
        } else if (starNumber >= 3 && starNumber < 3.5) {  
            // From 3 up to just under 3.5, e.g. 3.0 or 3.4: three full stars.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_full);  
            iv4.setImageResource(R.drawable.star_empty);  
            iv5.setImageResource(R.drawable.star_empty);  
        } else if (starNumber >= 3.5 && starNumber < 4) {  
            // From 3.5 up to just under 4, e.g. 3.7: three full stars, the fourth half.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_full);  
            iv4.setImageResource(R.drawable.star_half);  
            iv5.setImageResource(R.drawable.star_empty);  
        } else if (starNumber >= 4 && starNumber < 4.5) {  
            // From 4 up to just under 4.5, e.g. 4.2: four full stars and the last empty.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_full);  
            iv4.setImageResource(R.drawable.star_full);  
            iv5.setImageResource(R.drawable.star_empty);  
        } else if (starNumber >= 4.5 && starNumber < 5) {  
            // Even 4.9 leaves the fifth star half rather than full.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_full);  
            iv4.setImageResource(R.drawable.star_full);  
            iv5.setImageResource(R.drawable.star_half);  
        } else if (starNumber >= 5) {  
            // Ratings above 5, such as 6, are capped at five full stars.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_full);  
            iv4.setImageResource(R.drawable.star_full);  
            iv5.setImageResource(R.drawable.star_full);  
        }  
  
    }  
	
	/**
	 * Same ranges and examples as setStarRating. Only the empty and half images differ.
	 */
	public static void setStarRatingAlt(View view, float starNumber) {
		
		ImageView iv1 = (ImageView) view.findViewById(R.id.iv_star1);  
        ImageView iv2 = (ImageView) view.findViewById(R.id.iv_star2);  
        ImageView iv3 = (ImageView) view.findViewById(R.id.iv_star3);  
        ImageView iv4 = (ImageView) view.findViewById(R.id.iv_star4);  
        ImageView iv5 = (ImageView) view.findViewById(R.id.iv_star5);  
  
        // Below 0.5, negatives included, all five show star_alt_empty.
        if (starNumber < 0.5f) {  
            iv1.setImageResource(R.drawable.star_alt_empty);  
            iv2.setImageResource(R.drawable.star_alt_empty);  
            iv3.setImageResource(R.drawable.star_alt_empty);  
            iv4.setImageResource(R.drawable.star_alt_empty);  
            iv5.setImageResource(R.drawable.star_alt_empty);  
        } else if (starNumber >= 0.5f && starNumber < 1f) {  
            // E.g. 0.7: the first star uses star_alt_half.
            iv1.setImageResource(R.drawable.star_alt_half);  
            iv2.setImageResource(R.drawable.star_alt_empty);  
            iv3.setImageResource(R.drawable.star_alt_empty);  
            iv4.setImageResource(R.drawable.star_alt_empty);  
            iv5.setImageResource(R.drawable.star_alt_empty);  
        } else if (starNumber >= 1f && starNumber < 1.5) {  
            // From 1 upward, filled stars use star_full, the same drawable as setStarRating, next
            // to alt empty and half ones.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_alt_empty);  
            iv3.setImageResource(R.drawable.star_alt_empty);  
            iv4.setImageResource(R.drawable.star_alt_empty);  
            iv5.setImageResource(R.drawable.star_alt_empty);  
        } else if (starNumber >= 1.5 && starNumber < 2) {  
            iv1.setImageResource(R.drawable.star_full);  
            // E.g. 1.8: one full star followed by an alt half star.
            iv2.setImageResource(R.drawable.star_alt_half);  
            iv3.setImageResource(R.drawable.star_alt_empty);  
            iv4.setImageResource(R.drawable.star_alt_empty);  
            iv5.setImageResource(R.drawable.star_alt_empty);  
        } else if (starNumber >= 2 && starNumber < 2.5) {  
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_alt_empty);  
            iv4.setImageResource(R.drawable.star_alt_empty);  
            iv5.setImageResource(R.drawable.star_alt_empty);  
        } else if (starNumber >= 2.5 && starNumber < 3) {  
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            // E.g. 2.5: two full stars, the third an alt half.
            iv3.setImageResource(R.drawable.star_alt_half);  
            iv4.setImageResource(R.drawable.star_alt_empty);  
            iv5.setImageResource(R.drawable.star_alt_empty);  
        } else if (starNumber >= 3 && starNumber < 3.5) {  
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_full);  
            iv4.setImageResource(R.drawable.star_alt_empty);  
            iv5.setImageResource(R.drawable.star_alt_empty);  
        } else if (starNumber >= 3.5 && starNumber < 4) {  
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_full);  
            // E.g. 3.7: three full stars, the fourth an alt half.
            iv4.setImageResource(R.drawable.star_alt_half);  
            iv5.setImageResource(R.drawable.star_alt_empty);  
        } else if (starNumber >= 4 && starNumber < 4.5) {  
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_full);  
            iv4.setImageResource(R.drawable.star_full);  
            iv5.setImageResource(R.drawable.star_alt_empty);  
        } else if (starNumber >= 4.5 && starNumber < 5) {  
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_full);  
            iv4.setImageResource(R.drawable.star_full);  
            // From 4.5 up to just under 5: four full stars and an alt half.
            iv5.setImageResource(R.drawable.star_alt_half);  
        } else if (starNumber >= 5) {  
            // 5 and above: all star_full, the same as setStarRating's top case.
            iv1.setImageResource(R.drawable.star_full);  
            iv2.setImageResource(R.drawable.star_full);  
            iv3.setImageResource(R.drawable.star_full);  
            iv4.setImageResource(R.drawable.star_full);  
            iv5.setImageResource(R.drawable.star_full);  
        }
	}
}
