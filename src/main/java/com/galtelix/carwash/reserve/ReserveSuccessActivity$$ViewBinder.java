/*
 * Connects ReserveSuccessActivity's fifteen @Bind fields to the views of its layout. Four of them,
 * the left title view, tvBack, tvList and lineCall, are wired to the activity's single OnClick,
 * which tells them apart by view id. onCreate calls bind before initView reads the fields, and
 * unbind sets every bound field back to null.
 */
package com.galtelix.carwash.reserve;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

public class ReserveSuccessActivity$$ViewBinder<T extends ReserveSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when the id is absent, and castView
        // reports the same description if the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'OnClick'");
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, before OnClick applies its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
              }
        });
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.titleBg = finder.castView((View) finder.findRequiredView(source, R.id.title_bg, "field 'titleBg'"), R.id.title_bg, "field 'titleBg'");
        target.tvSuccess = finder.castView((View) finder.findRequiredView(source, R.id.tvSuccess, "field 'tvSuccess'"), R.id.tvSuccess, "field 'tvSuccess'");
        target.tvGo = finder.castView((View) finder.findRequiredView(source, R.id.tvGo, "field 'tvGo'"), R.id.tvGo, "field 'tvGo'");
        target.tvServerName = finder.castView((View) finder.findRequiredView(source, R.id.tvServerName, "field 'tvServerName'"), R.id.tvServerName, "field 'tvServerName'");
        target.tvServerType = finder.castView((View) finder.findRequiredView(source, R.id.tvServerType, "field 'tvServerType'"), R.id.tvServerType, "field 'tvServerType'");
        target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'");
        target.tvCarNo = finder.castView((View) finder.findRequiredView(source, R.id.tvCarNo, "field 'tvCarNo'"), R.id.tvCarNo, "field 'tvCarNo'");
        target.lineReserve = finder.castView((View) finder.findRequiredView(source, R.id.lineReserve, "field 'lineReserve'"), R.id.lineReserve, "field 'lineReserve'");
        // The view variable is reused for each clickable view, so its listener has to be set
        // before the next findRequiredView overwrites it.
        view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'OnClick'");
        target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
              }
        });
        view = finder.findRequiredView(source, R.id.tvList, "field 'tvList' and method 'OnClick'");
        target.tvList = finder.castView(view, R.id.tvList, "field 'tvList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
              }
        });
        view = finder.findRequiredView(source, R.id.lineCall, "field 'lineCall' and method 'OnClick'");
        target.lineCall = finder.castView(view, R.id.lineCall, "field 'lineCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
              }
        });
        target.lineButton = finder.castView((View) finder.findRequiredView(source, R.id.lineButton, "field 'lineButton'"), R.id.lineButton, "field 'lineButton'");
    }

    /**
     * Clears the same fifteen fields that bind set; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.titleBg = null;
        target.tvSuccess = null;
        target.tvGo = null;
        target.tvServerName = null;
        target.tvServerType = null;
        target.tvTime = null;
        target.tvCarNo = null;
        target.lineReserve = null;
        target.tvBack = null;
        target.tvList = null;
        target.lineCall = null;
        target.lineButton = null;
    }
}
