/*
 * Binds six views from the insurance layout into the InsuranceFragment's fields and makes two of
 * them forward taps to the fragment's onClick, then clears the fields again on unbind. For each
 * id, bind looks the view up in the source with findRequiredView, which fails if the view is
 * missing, and casts it into the matching field. The iv_insurance and tv_suanjia views also get a
 * listener that calls target.onClick. unbind nulls every field that bind set.
 */
package com.galtelix.carwash.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

public class InsuranceFragment$$ViewBinder<T extends InsuranceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The description names both the field and the method, so a missing iv_insurance view reports
    // both uses in its error.
    view = finder.findRequiredView(source, R.id.iv_insurance, "field 'ivInsurance' and method 'onClick'");
    target.ivInsurance = finder.castView(view, R.id.iv_insurance, "field 'ivInsurance'");
    // DebouncingOnClickListener passes doClick only the first of several rapid taps, so onClick
    // does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_suanjia, "field 'tvSuanjia' and method 'onClick'");
    target.tvSuanjia = finder.castView(view, R.id.tv_suanjia, "field 'tvSuanjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_insurance_bottom, "field 'ivInsuranceBottom'");
    target.ivInsuranceBottom = finder.castView(view, R.id.iv_insurance_bottom, "field 'ivInsuranceBottom'");
  }

  @Override public void unbind(T target) {
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivInsurance = null;
    target.tvSuanjia = null;
    target.ivInsuranceBottom = null;
  }
}
