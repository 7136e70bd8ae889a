/*
 * Scales its drawable uniformly by the larger of the width and height ratios, pinned at the
 * top-left corner. The image therefore covers the whole view, and any excess falls past the right
 * or bottom edge.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BottomCropImageView extends ImageView{

	
	public BottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies the image matrix only with ScaleType.MATRIX.
        this.setScaleType(ScaleType.MATRIX);
    }

    public BottomCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            Matrix mtx = this.getImageMatrix();
            float scaleWidth = this.getWidth() / (float) this.getDrawable().getIntrinsicWidth();
            float scaleHeight = this.getHeight() / (float) this.getDrawable().getIntrinsicHeight();
            // For a 400x300 view and a 200x200 drawable the ratios are 2 and 1.5, so the scale is
            // 2 and 100px falls past the bottom.
            if (scaleWidth > scaleHeight) {
                mtx.setScale(scaleWidth, scaleWidth, 0, 0);
            } else {
                mtx.setScale(scaleHeight, scaleHeight, 0, 0);
            }
            this.setImageMatrix(mtx);
        }

        super.onDraw(canvas);
    }
}
