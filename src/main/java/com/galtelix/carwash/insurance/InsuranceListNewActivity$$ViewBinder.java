/*
 * ButterKnife binder for InsuranceListNewActivity. bind looks up six required views by id, stores
 * each in the matching activity field, and attaches a debouncing listener to tv_left that forwards
 * the tapped view to OnClick. unbind clears the same six fields so the activity no longer
 * references its views.
 */
package com.galtelix.carwash.insurance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

public class InsuranceListNewActivity$$ViewBinder<T extends InsuranceListNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails when the layout lacks tv_left, and the text names the field and method it
    // serves for that error.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'OnClick'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    // Passing p0 through lets OnClick switch on the view id. tv_left is the only view given a
    // listener here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.title_bg, "field 'titleBg'");
    target.titleBg = finder.castView(view, R.id.title_bg, "field 'titleBg'");
    view = finder.findRequiredView(source, R.id.tv_none, "field 'tvNone'");
    target.tvNone = finder.castView(view, R.id.tv_none, "field 'tvNone'");
    view = finder.findRequiredView(source, R.id.line_none, "field 'lineNone'");
    target.lineNone = finder.castView(view, R.id.line_none, "field 'lineNone'");
  }

  @Override public void unbind(T target) {
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.titleBg = null;
    target.tvNone = null;
    target.lineNone = null;
  }
}
