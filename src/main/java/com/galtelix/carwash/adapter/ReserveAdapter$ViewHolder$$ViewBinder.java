/*
 * Wires the twelve views of a ReserveAdapter.ViewHolder to a reservation row and releases them.
 * bind looks each one up by id in the source as a required view and casts it to the field's type.
 * As a result, ivPhoto arrives as the RoundedImageView that ReserveAdapter configures, and
 * linePhoto as a LinearLayout. The description string names the field in any failure. unbind sets
 * all twelve back to null, and neither method touches the holder's reserve field.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galtelix.carwash.R;

public class ReserveAdapter$ViewHolder$$ViewBinder<T extends ReserveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All twelve ids must exist in the item layout. tvCancel, tvPay and tvCall must be set here,
   * because ReserveAdapter attaches listeners to them right after building the holder.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvServerName, "field 'tvServerName'");
    target.tvServerName = finder.castView(view, R.id.tvServerName, "field 'tvServerName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.line_photo, "field 'linePhoto'");
    target.linePhoto = finder.castView(view, R.id.line_photo, "field 'linePhoto'");
    view = finder.findRequiredView(source, R.id.tvCarNum, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tvCarNum, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tvReserveMode, "field 'tvReserveMode'");
    target.tvReserveMode = finder.castView(view, R.id.tvReserveMode, "field 'tvReserveMode'");
    view = finder.findRequiredView(source, R.id.tvAddr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tvAddr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tvCall, "field 'tvCall'");
    target.tvCall = finder.castView(view, R.id.tvCall, "field 'tvCall'");
  }

  /**
   * After unbind the holder's views are null, so it must not be reused without binding again.
   */
  @Override public void unbind(T target) {
    target.tvServerName = null;
    target.tvPrice = null;
    target.ivPhoto = null;
    target.linePhoto = null;
    target.tvCarNum = null;
    target.tvReserveMode = null;
    target.tvAddr = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.tvCall = null;
  }
}
