/*
 * Share screen that opens a SharePopupWindow at the bottom centre, anchored to share_bg_img. It
 * opens once through SharePopupRunnable 300 ms after creation, and again each time the share
 * button is tapped. onDestroy drops pending callbacks and dismisses the popup.
 */
package com.galtelix.carwash.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.SharePopupWindow;

/**
 *分享页面类
 * */
public class ShareActivity extends BaseActivity {

    private SharePopupWindow popup;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_lay);
        initViews();
        // Delayed because a PopupWindow shown before the activity window has its token throws
        // BadTokenException; by 300 ms the anchor view is normally attached.
        handler.postDelayed(new SharePopupRunnable(this),300);
    }

    @Override
    protected void onDestroy() {
        // Removing every callback first stops the delayed runnable from showing a popup after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (popup != null)
            popup.dismiss();
        super.onDestroy();
    }

    private void initViews(){
        findViewById(R.id.header_back_text).setOnClickListener(this);
        ((TextView)findViewById(R.id.header_title_text)).setText("");
        findViewById(R.id.header_goto_text).setVisibility(View.GONE);
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(AppHelper.isWithinDebounce(500L))
            //重复点击
            return;

        switch (v.getId()){
            case R.id.header_back_text:
                onBackPressed();
                break;
            case R.id.share_btn:
                showSharePopup();
                break;
        }
    }

    //使用popup形式呈现弹出框
    final void showSharePopup() {
        // Each call builds a new popup and overwrites the field, so onDestroy dismisses only the
        // most recent one.
        popup=new SharePopupWindow(this);
        popup.showAtLocation((View) this.findViewById(R.id.share_bg_img),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
