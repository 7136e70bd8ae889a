/*
 * Connects a VipAnimWindow to its layout. bind looks up nine views by id in the source, stores
 * each in the matching field of the target, and gives six of them a click listener that forwards
 * to target.onClick. unbind clears the same nine fields. bind must run on a source whose layout
 * holds every id, and it must run before the window's click or animation code reads those fields.
 */
package com.galtelix.carwash.view;

import android.view.View;

import butterknife.ButterKnife;

import com.galtelix.carwash.R;

public class VipAnimWindow$$ViewBinder<T extends com.galtelix.carwash.view.VipAnimWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error. Views are bound in order, so a failure at a later id leaves the fields
    // already assigned in place.
    view = finder.findRequiredView(source, R.id.line_repair, "field 'lineRepair' and method 'onClick'");
    target.lineRepair = finder.castView(view, R.id.line_repair, "field 'lineRepair'");
    // The debouncing listener swallows a second click that arrives before it re-enables on the
    // next main-thread pass. All six listeners call the same onClick, which tells the views apart
    // by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.line_review, "field 'lineReview' and method 'onClick'");
    target.lineReview = finder.castView(view, R.id.line_review, "field 'lineReview'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.line_hua, "field 'lineHua' and method 'onClick'");
    target.lineHua = finder.castView(view, R.id.line_hua, "field 'lineHua'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.line_meibao, "field 'lineMeibao' and method 'onClick'");
    target.lineMeibao = finder.castView(view, R.id.line_meibao, "field 'lineMeibao'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom' and method 'onClick'");
    target.lineBottom = finder.castView(view, R.id.line_bottom, "field 'lineBottom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // These three views are only stored, with no listener, so taps on them never reach onClick.
    target.relaContent = finder.castView((View) finder.findRequiredView(source, R.id.rela_content, "field 'relaContent'"), R.id.rela_content, "field 'relaContent'");
    target.layout = finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
    target.iv_bg = finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'"), R.id.iv_bg, "field 'iv_bg'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields does not detach the listeners set in bind, which still hold a reference
    // to target.
    target.lineRepair = null;
    target.lineReview = null;
    target.lineHua = null;
    target.lineMeibao = null;
    target.ivCall = null;
    target.lineBottom = null;
    target.relaContent = null;
    target.layout = null;
    target.iv_bg = null;
  }
}
