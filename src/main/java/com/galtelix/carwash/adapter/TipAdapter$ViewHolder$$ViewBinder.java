/*
 * Sets a TipAdapter.ViewHolder's tvName and tvAddr from their required views by id, casting each
 * and naming the field in any failure. unbind nulls both.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galtelix.carwash.R;

public class TipAdapter$ViewHolder$$ViewBinder<T extends TipAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvAddr = null;
  }
}
