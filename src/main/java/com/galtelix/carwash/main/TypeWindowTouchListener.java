/*
 * Touch listener for the type popup window that detects touches landing on the tabs drawn above
 * it. In the popup's coordinates those tabs lie at negative y, so each tab's hit rectangle is
 * moved to span from minus its bottom up to zero before the touch point is tested. A touch on the
 * my tab opens login when the user is not logged in, and a touch over the filter layout sets
 * skipNextClick. The tabs are tested in order: my, all, then filter.
 */
package com.galtelix.carwash.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

class TypeWindowTouchListener implements View.OnTouchListener {
    final DiscoverFragment owner;

    TypeWindowTouchListener(DiscoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // 标签位于弹窗上方，把命中区域移到负坐标后再判断触摸点
        Rect outRect = new Rect();
        owner.myTab.getHitRect(outRect);
        // For example, a tab with a hit rect from top 0 to bottom 48 becomes top -48 to bottom 0,
        // so a touch at y -20 counts as on it. The x range is kept as it is.
        outRect.top = -outRect.bottom;
        outRect.bottom = 0;
        // Rect.contains excludes the bottom edge, so a touch at exactly y 0 matches none of the
        // shifted rectangles.
        if (outRect.contains((int) e.getX(), (int) e.getY())) {
            // Without loggedIn, touching the my tab opens login with source 2 and request code
            // 6.
            if (!AppHelper.loggedIn) {
                Bundle params = new Bundle();
                params.putInt("source", 2);
                // Login is opened with source 2 and request code 6.
                owner.activity.openActivityWithExtras(LoginActivity.class, false, params, 6);
            } else {
                Logger.log("click typeWindow tv_my");
            }
        } else {
            owner.allTab.getHitRect(outRect);
            outRect.top = -outRect.bottom;
            outRect.bottom = 0;
            if (outRect.contains((int) e.getX(), (int) e.getY())) {
                Logger.log("click typeWindow tv_all");
            } else {
                owner.filterLayout.getHitRect(outRect);
                outRect.top = -outRect.bottom;
                outRect.bottom = 0;
                if (outRect.contains((int) e.getX(), (int) e.getY())) {
                    // Only the fragment's flag is set here; the touch itself is not consumed.
                    owner.skipNextClick = true;
                }
            }
        }
        // Returning false leaves the touch to the popup window's own handling as well.
        return false;
    }
}
