/*
 * Sets an InsuranceDialogAdapter.ViewHolder's tvName and ivCheck by required id lookup and cast,
 * naming the field if a view is missing. unbind nulls both fields again.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galtelix.carwash.R;

public class InsuranceDialogAdapter$ViewHolder$$ViewBinder<T extends InsuranceDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.ivCheck = null;
  }
}
