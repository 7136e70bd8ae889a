/*
 * ButterKnife view binder for InsuranceCustomActivity. bind looks up four required views in the
 * source by id, casts each into the activity field of the same name, and wires tv_left to call
 * left() through a debouncing click listener. unbind nulls the same four fields so the activity
 * stops holding the views.
 */
package com.galtelix.carwash.insurance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

public class InsuranceCustomActivity$$ViewBinder<T extends InsuranceCustomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks tv_left, and the description string names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'left'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    // The debouncing listener drops a tap that arrives right after another one, so a quick double
    // tap runs left() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.line_content, "field 'lineContent'");
    target.lineContent = finder.castView(view, R.id.line_content, "field 'lineContent'");
  }

  @Override public void unbind(T target) {
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lineContent = null;
  }
}
