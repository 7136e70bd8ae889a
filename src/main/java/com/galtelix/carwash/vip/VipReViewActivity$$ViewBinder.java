/*
 * Wires the views of VipReViewActivity's layout into its fields and sends clicks back to it. bind
 * looks up each required view by id and casts it into the matching field, and for three ids it
 * attaches a listener that calls the activity's single onClick. unbind clears the same fields, so
 * it is meant to run after bind.
 */
package com.galtelix.carwash.vip;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

public class VipReViewActivity$$ViewBinder<T extends com.galtelix.carwash.vip.VipReViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tv_left is both a field and a click source, so it is kept in view for the listener
        // below. The description string is what findRequiredView reports if the id is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        // All three listeners forward to the same onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
        target.relaWebview = finder.castView(finder.findRequiredView(source, R.id.rela_webview, "field 'relaWebview'"), R.id.rela_webview, "field 'relaWebview'");
        view = finder.findRequiredView(source, R.id.tv_click, "field 'tvClick' and method 'onClick'");
        target.tvClick = finder.castView(view, R.id.tv_click, "field 'tvClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lineBottom = finder.castView(finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'"), R.id.line_bottom, "field 'lineBottom'");
        // line_call is only a click source and has no field, which is why unbind clears eight
        // fields although nine views are looked up.
        view = finder.findRequiredView(source, R.id.line_call, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the activity stop holding views from a layout it no
        // longer shows.
        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.webView = null;
        target.progressBar = null;
        target.relaWebview = null;
        target.tvClick = null;
        target.lineBottom = null;
    }
}
