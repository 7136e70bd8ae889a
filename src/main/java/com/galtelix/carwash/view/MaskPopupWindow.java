/*
 * Full-screen popup that inflates a mask layout, sizes its background image from the screen width,
 * fades its menu in and hands dismissal to a MaskTouchListener on the mask view. That listener
 * sets dismissing and runs the fade-out on menuLayout, and MaskAnimationListener hides topImage
 * and dismisses the window once the fade-out ends, so those listeners read and write these three
 * fields.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.util.DensityUtils;

public class MaskPopupWindow extends PopupWindow {

    LinearLayout menuLayout;
    View contentView;
    /**
     * Set by MaskTouchListener so that repeated releases do not restart the fade-out.
     */
    boolean dismissing;
    private Context context;
    final ImageView topImage;

    public MaskPopupWindow(Context context) {
        super(context);
        this.context = context;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_window_mask, null);
        View mask = contentView.findViewById(R.id.popup_mask);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.menu_layout);
        ImageView bgImage = (ImageView) contentView.findViewById(R.id.bg_image);
        topImage = (ImageView) contentView.findViewById(R.id.top_image);
        BaseApplication.getInstance();
        // The top image's content sits below the status bar height plus 44 dp.
        topImage.setPadding(0, BaseApplication.getStatusBarHeight() + DensityUtils.dip2px(context, 44.0F), 0, 0);
        int width = BaseApplication.getInstance().getScreenWidth();
        ViewGroup.LayoutParams params = bgImage.getLayoutParams();
        // Background height is three quarters of the screen width less 60 px: a 1080 px screen
        // gives (1080 - 60) * 3 / 4 = 765.
        params.height = (width - 60) * 3 / 4;
        bgImage.setLayoutParams(params);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MenuPopupWindowAnimation);
        Animation anim = AnimationUtils.loadAnimation(context,
                R.anim.popup_menu_fade_in);
        // The menu fade-in is started here, in the constructor.
        menuLayout.startAnimation(anim);
        ColorDrawable dw = new ColorDrawable(0x99000000);
        setBackgroundDrawable(dw);
        setup();

        mask.setOnTouchListener(new MaskTouchListener(this, mask, context));
    }

    private void setup() {
        setupLayout();
        setupListeners();
    }

    private void setupLayout() {
    }

    private void setupListeners() {
    }

}
