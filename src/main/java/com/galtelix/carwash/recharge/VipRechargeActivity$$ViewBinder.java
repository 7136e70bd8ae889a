/*
 * Connects VipRechargeActivity's four annotated view fields to the views in its layout by id, and
 * sends clicks on the left header view to the activity's onClick. bind must run after the layout
 * is set, because findRequiredView fails when an id is absent; the text passed with each lookup
 * names the field for that error. unbind clears the same four references.
 */
package com.galtelix.carwash.recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

public class VipRechargeActivity$$ViewBinder<T extends com.galtelix.carwash.recharge.VipRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onClick once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.line_content, "field 'lineContent'");
    target.lineContent = finder.castView(view, R.id.line_content, "field 'lineContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the view, so the activity no longer holds views after unbind.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lineContent = null;
  }
}
