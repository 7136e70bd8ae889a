/*
 * Fills the fields of a CouponsAdapter.ViewHolder from a coupon row and clears them again. For
 * each field, bind looks up the required view by its id in the source and casts it to the field's
 * declared type. The description string names the field, so a missing or mistyped view fails with
 * a message that points at that field. ButterKnife.bind in the holder's constructor routes to
 * bind. unbind undoes it by nulling the same fourteen fields, so the holder stops referencing the
 * row's views.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galtelix.carwash.R;

public class CouponsAdapter$ViewHolder$$ViewBinder<T extends CouponsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the item layout must contain all fourteen ids. The first absent
   * one stops binding with an error and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_code_name, "field 'tvCodeName'");
    target.tvCodeName = finder.castView(view, R.id.tv_code_name, "field 'tvCodeName'");
    view = finder.findRequiredView(source, R.id.tv_code_desc, "field 'tvCodeDesc'");
    target.tvCodeDesc = finder.castView(view, R.id.tv_code_desc, "field 'tvCodeDesc'");
    view = finder.findRequiredView(source, R.id.tv_pack_title, "field 'tvPackTitle'");
    target.tvPackTitle = finder.castView(view, R.id.tv_pack_title, "field 'tvPackTitle'");
    view = finder.findRequiredView(source, R.id.tv_coupons_time_begin, "field 'tvCouponsTimeBegin'");
    target.tvCouponsTimeBegin = finder.castView(view, R.id.tv_coupons_time_begin, "field 'tvCouponsTimeBegin'");
    view = finder.findRequiredView(source, R.id.tv_coupons_time_end, "field 'tvCouponsTimeEnd'");
    target.tvCouponsTimeEnd = finder.castView(view, R.id.tv_coupons_time_end, "field 'tvCouponsTimeEnd'");
    view = finder.findRequiredView(source, R.id.tv_coupons_type, "field 'tvCouponsType'");
    target.tvCouponsType = finder.castView(view, R.id.tv_coupons_type, "field 'tvCouponsType'");
    view = finder.findRequiredView(source, R.id.iv_tobestart, "field 'ivTobestart'");
    target.ivTobestart = finder.castView(view, R.id.iv_tobestart, "field 'ivTobestart'");
    view = finder.findRequiredView(source, R.id.ivShared, "field 'ivShared'");
    target.ivShared = finder.castView(view, R.id.ivShared, "field 'ivShared'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_coupons_price, "field 'tvCouponsPrice'");
    target.tvCouponsPrice = finder.castView(view, R.id.tv_coupons_price, "field 'tvCouponsPrice'");
    view = finder.findRequiredView(source, R.id.tvUnion, "field 'tvUnion'");
    target.tvUnion = finder.castView(view, R.id.tvUnion, "field 'tvUnion'");
    view = finder.findRequiredView(source, R.id.tv_pack_remark, "field 'tvPackRemark'");
    target.tvPackRemark = finder.castView(view, R.id.tv_pack_remark, "field 'tvPackRemark'");
    view = finder.findRequiredView(source, R.id.relaTop, "field 'relaTop'");
    target.relaTop = finder.castView(view, R.id.relaTop, "field 'relaTop'");
    // view0 is typed as a plain View, so the found view is stored directly without a cast.
    view = finder.findRequiredView(source, R.id.view0, "field 'view0'");
    target.view0 = view;
  }

  /**
   * Nulls exactly the fields that bind set. Afterwards the holder must not be used for display
   * until it is bound again.
   */
  @Override public void unbind(T target) {
    target.tvCodeName = null;
    target.tvCodeDesc = null;
    target.tvPackTitle = null;
    target.tvCouponsTimeBegin = null;
    target.tvCouponsTimeEnd = null;
    target.tvCouponsType = null;
    target.ivTobestart = null;
    target.ivShared = null;
    target.tvPrice = null;
    target.tvCouponsPrice = null;
    target.tvUnion = null;
    target.tvPackRemark = null;
    target.relaTop = null;
    target.view0 = null;
  }
}
