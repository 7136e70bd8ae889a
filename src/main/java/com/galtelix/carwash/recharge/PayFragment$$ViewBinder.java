/*
 * Looks up each view of a PayFragment layout by resource id, casts it to the type of the
 * fragment's matching field and stores it there, and hooks clicks on a subset of those views to
 * the fragment's single onClick(View) method. bind runs once the layout exists in source and must
 * finish before the fragment reads any of these fields; unbind clears the same fields so the
 * fragment stops holding the views. Because fields are assigned directly on target, each bound
 * field in PayFragment must be non-private, which the shared package allows.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

/**
 * The bound T extends PayFragment lets bind reach the fragment's fields with their declared types,
 * and lets each castView call infer its result type from the field it is assigned to.
 */
public class PayFragment$$ViewBinder<T extends PayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is the same pair of calls: findRequiredView throws, naming the quoted description,
   * when source has no view with that id, and castView throws when the found view is not an
   * instance of the field's type. A failure stops bind at that step, so every field after it stays
   * unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target, not this variable, so
    // later reassignments do not affect earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.iv_jiuyuan_top, "field 'ivJiuyuanTop'");
    target.ivJiuyuanTop = finder.castView(view, R.id.iv_jiuyuan_top, "field 'ivJiuyuanTop'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The field is declared as a plain View, so no cast step is needed and the found view is
    // stored as is.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.line_service_call1, "field 'lineServiceCall1'");
    target.lineServiceCall1 = finder.castView(view, R.id.line_service_call1, "field 'lineServiceCall1'");
    // When a view backs both a field and a click method, the description names both, so a missing
    // view reports the click binding too.
    view = finder.findRequiredView(source, R.id.line_service_call, "field 'lineServiceCall' and method 'onClick'");
    target.lineServiceCall = finder.castView(view, R.id.line_service_call, "field 'lineServiceCall'");
    // DebouncingOnClickListener drops further clicks after one is delivered until a reset posted
    // to the main thread runs; its enabled flag is static, so a tap here also briefly blocks taps
    // on every other debounced view in the app.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click binding in this file forwards to this same onClick, so the fragment can tell
        // the sources apart only from the View passed in, for example by its id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hengxian, "field 'hengxian'");
    target.hengxian = finder.castView(view, R.id.hengxian, "field 'hengxian'");
    view = finder.findRequiredView(source, R.id.tv_introduction_rescue, "field 'tvIntroductionRescue'");
    target.tvIntroductionRescue = finder.castView(view, R.id.tv_introduction_rescue, "field 'tvIntroductionRescue'");
    view = finder.findRequiredView(source, R.id.line_rescue, "field 'lineRescue'");
    target.lineRescue = finder.castView(view, R.id.line_rescue, "field 'lineRescue'");
    view = finder.findRequiredView(source, R.id.line_jiuyuan, "field 'lineJiuyuan'");
    target.lineJiuyuan = finder.castView(view, R.id.line_jiuyuan, "field 'lineJiuyuan'");
    // Both views in this group get their own listener; they share onClick with every other
    // clickable view, so only the View passed in tells them apart.
    view = finder.findRequiredView(source, R.id.line_vip_service_info, "field 'lineVipServiceInfo' and method 'onClick'");
    target.lineVipServiceInfo = finder.castView(view, R.id.line_vip_service_info, "field 'lineVipServiceInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_vip_call, "field 'lineVipCall' and method 'onClick'");
    target.lineVipCall = finder.castView(view, R.id.line_vip_call, "field 'lineVipCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_vip, "field 'lineVip'");
    target.lineVip = finder.castView(view, R.id.line_vip, "field 'lineVip'");
    view = finder.findRequiredView(source, R.id.tv_car_check, "field 'tvCarCheck'");
    target.tvCarCheck = finder.castView(view, R.id.tv_car_check, "field 'tvCarCheck'");
    // Unlike the surrounding text and container views, only this one receives a click listener
    // within its group.
    view = finder.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar' and method 'onClick'");
    target.tvAddCar = finder.castView(view, R.id.tv_add_car, "field 'tvAddCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_car_content, "field 'lineCarContent'");
    target.lineCarContent = finder.castView(view, R.id.line_car_content, "field 'lineCarContent'");
    view = finder.findRequiredView(source, R.id.line_car, "field 'lineCar'");
    target.lineCar = finder.castView(view, R.id.line_car, "field 'lineCar'");
    view = finder.findRequiredView(source, R.id.rela_carinfo, "field 'relaCarinfo'");
    target.relaCarinfo = finder.castView(view, R.id.rela_carinfo, "field 'relaCarinfo'");
    view = finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
    target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'tvCurrentTime'");
    target.tvCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'tvCurrentTime'");
    view = finder.findRequiredView(source, R.id.iv_time_right, "field 'ivTimeRight'");
    target.ivTimeRight = finder.castView(view, R.id.iv_time_right, "field 'ivTimeRight'");
    // The icon and text views bound just above get no listener; taps on them reach this row's
    // listener only when they do not consume the touch themselves.
    view = finder.findRequiredView(source, R.id.rela_time, "field 'relaTime' and method 'onClick'");
    target.relaTime = finder.castView(view, R.id.rela_time, "field 'relaTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_addr, "field 'ivAddr'");
    target.ivAddr = finder.castView(view, R.id.iv_addr, "field 'ivAddr'");
    view = finder.findRequiredView(source, R.id.tv_service_addr, "field 'tvServiceAddr'");
    target.tvServiceAddr = finder.castView(view, R.id.tv_service_addr, "field 'tvServiceAddr'");
    view = finder.findRequiredView(source, R.id.tv_current_addr, "field 'tvCurrentAddr'");
    target.tvCurrentAddr = finder.castView(view, R.id.tv_current_addr, "field 'tvCurrentAddr'");
    view = finder.findRequiredView(source, R.id.iv_addr_right, "field 'ivAddrRight'");
    target.ivAddrRight = finder.castView(view, R.id.iv_addr_right, "field 'ivAddrRight'");
    // Same arrangement as relaTime: only the enclosing row is clickable, and its icon and text
    // fields are plain references.
    view = finder.findRequiredView(source, R.id.rela_service_addr, "field 'relaServiceAddr' and method 'onClick'");
    target.relaServiceAddr = finder.castView(view, R.id.rela_service_addr, "field 'relaServiceAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    // The last of the three tappable rows built the same way; all three end in the fragment's
    // onClick with this row as v.
    view = finder.findRequiredView(source, R.id.rela_more, "field 'relaMore' and method 'onClick'");
    target.relaMore = finder.castView(view, R.id.rela_more, "field 'relaMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    // tvCommit is clickable, while line just above it is bound only as a reference.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.rela_type1, "field 'relaType1'");
    target.relaType1 = finder.castView(view, R.id.rela_type1, "field 'relaType1'");
    view = finder.findRequiredView(source, R.id.iv_yue, "field 'ivYue'");
    target.ivYue = finder.castView(view, R.id.iv_yue, "field 'ivYue'");
    view = finder.findRequiredView(source, R.id.tv_yue_pay, "field 'tvYuePay'");
    target.tvYuePay = finder.castView(view, R.id.tv_yue_pay, "field 'tvYuePay'");
    view = finder.findRequiredView(source, R.id.tv_yue_title, "field 'tvYueTitle'");
    target.tvYueTitle = finder.castView(view, R.id.tv_yue_title, "field 'tvYueTitle'");
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tvYue'");
    target.tvYue = finder.castView(view, R.id.tv_yue, "field 'tvYue'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge'");
    target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");
    // Of the views bound in this group, only relaYue receives a listener; tvRecharge and the other
    // text views are set as plain fields.
    view = finder.findRequiredView(source, R.id.rela_yue, "field 'relaYue' and method 'onClick'");
    target.relaYue = finder.castView(view, R.id.rela_yue, "field 'relaYue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_coupons, "field 'ivCoupons'");
    target.ivCoupons = finder.castView(view, R.id.iv_coupons, "field 'ivCoupons'");
    view = finder.findRequiredView(source, R.id.tv_coupons, "field 'tvCoupons'");
    target.tvCoupons = finder.castView(view, R.id.tv_coupons, "field 'tvCoupons'");
    // lineCouponsCheck, lineCoupons and relaCoupons each get a separate listener that calls the
    // same onClick, so which of the three arrives as v decides how the fragment reacts.
    view = finder.findRequiredView(source, R.id.line_coupons_check, "field 'lineCouponsCheck' and method 'onClick'");
    target.lineCouponsCheck = finder.castView(view, R.id.line_coupons_check, "field 'lineCouponsCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupons_name, "field 'tvCouponsName'");
    target.tvCouponsName = finder.castView(view, R.id.tv_coupons_name, "field 'tvCouponsName'");
    view = finder.findRequiredView(source, R.id.tv_coupons_num, "field 'tvCouponsNum'");
    target.tvCouponsNum = finder.castView(view, R.id.tv_coupons_num, "field 'tvCouponsNum'");
    view = finder.findRequiredView(source, R.id.tv_code_name, "field 'tvCodeName'");
    target.tvCodeName = finder.castView(view, R.id.tv_code_name, "field 'tvCodeName'");
    view = finder.findRequiredView(source, R.id.line_coupons, "field 'lineCoupons' and method 'onClick'");
    target.lineCoupons = finder.castView(view, R.id.line_coupons, "field 'lineCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // With the static debounce flag, a single tap that reaches more than one of these coupon views
    // in the same frame still yields only one onClick call.
    view = finder.findRequiredView(source, R.id.rela_coupons, "field 'relaCoupons' and method 'onClick'");
    target.relaCoupons = finder.castView(view, R.id.rela_coupons, "field 'relaCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat'");
    target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
    view = finder.findRequiredView(source, R.id.iv_wpay, "field 'ivWpay'");
    target.ivWpay = finder.castView(view, R.id.iv_wpay, "field 'ivWpay'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat'");
    target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
    // The three clickable rows bound from here on follow one pattern: two or three icon and text
    // fields that are plain references, then a row with a listener.
    view = finder.findRequiredView(source, R.id.rela_wechat, "field 'relaWechat' and method 'onClick'");
    target.relaWechat = finder.castView(view, R.id.rela_wechat, "field 'relaWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay'");
    target.ivAlipay = finder.castView(view, R.id.iv_alipay, "field 'ivAlipay'");
    view = finder.findRequiredView(source, R.id.iv_alipay1, "field 'ivAlipay1'");
    target.ivAlipay1 = finder.castView(view, R.id.iv_alipay1, "field 'ivAlipay1'");
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay'");
    target.tvAlipay = finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
    view = finder.findRequiredView(source, R.id.rela_alipay, "field 'relaAlipay' and method 'onClick'");
    target.relaAlipay = finder.castView(view, R.id.rela_alipay, "field 'relaAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_union, "field 'ivUnion'");
    target.ivUnion = finder.castView(view, R.id.iv_union, "field 'ivUnion'");
    view = finder.findRequiredView(source, R.id.iv_union1, "field 'ivUnion1'");
    target.ivUnion1 = finder.castView(view, R.id.iv_union1, "field 'ivUnion1'");
    view = finder.findRequiredView(source, R.id.tv_union, "field 'tvUnion'");
    target.tvUnion = finder.castView(view, R.id.tv_union, "field 'tvUnion'");
    view = finder.findRequiredView(source, R.id.rela_union, "field 'relaUnion' and method 'onClick'");
    target.relaUnion = finder.castView(view, R.id.rela_union, "field 'relaUnion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_type, "field 'lineType'");
    target.lineType = finder.castView(view, R.id.line_type, "field 'lineType'");
    view = finder.findRequiredView(source, R.id.tv_jine, "field 'tvJine'");
    target.tvJine = finder.castView(view, R.id.tv_jine, "field 'tvJine'");
    // Both check views are cast to their declared field types and get no listener here, so their
    // state is read or changed only through the fields.
    view = finder.findRequiredView(source, R.id.check_member_price, "field 'checkMemberPrice'");
    target.checkMemberPrice = finder.castView(view, R.id.check_member_price, "field 'checkMemberPrice'");
    view = finder.findRequiredView(source, R.id.check_original_price, "field 'checkOriginalPrice'");
    target.checkOriginalPrice = finder.castView(view, R.id.check_original_price, "field 'checkOriginalPrice'");
    // tvPay is the last view that gets a click listener; like the rest, it calls onClick with
    // itself as v.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the final lookup; once it succeeds, every field listed in unbind has been assigned.
    view = finder.findRequiredView(source, R.id.line_pay, "field 'linePay'");
    target.linePay = finder.castView(view, R.id.line_pay, "field 'linePay'");
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order. Listeners set in bind stay on the
   * old views and still reference target until those views are discarded, and the binder keeps no
   * state, so bind can run again later on a fresh layout.
   */
  @Override
  public void unbind(T target) {
    target.ivJiuyuanTop = null;
    target.tvPhone = null;
    // The plain View field is cleared like the cast ones; unbind does not distinguish field types.
    target.view = null;
    target.lineServiceCall1 = null;
    target.lineServiceCall = null;
    target.hengxian = null;
    target.tvIntroductionRescue = null;
    target.lineRescue = null;
    target.lineJiuyuan = null;
    target.lineVipServiceInfo = null;
    target.lineVipCall = null;
    target.lineVip = null;
    target.tvCarCheck = null;
    target.tvAddCar = null;
    target.lineCarContent = null;
    target.lineCar = null;
    target.relaCarinfo = null;
    target.ivTime = null;
    target.tvTime = null;
    target.tvCurrentTime = null;
    target.ivTimeRight = null;
    target.relaTime = null;
    target.ivAddr = null;
    target.tvServiceAddr = null;
    target.tvCurrentAddr = null;
    target.ivAddrRight = null;
    target.relaServiceAddr = null;
    target.ivMore = null;
    target.tvMore = null;
    target.relaMore = null;
    target.line = null;
    target.tvCommit = null;
    target.tvType = null;
    target.relaType1 = null;
    target.ivYue = null;
    target.tvYuePay = null;
    target.tvYueTitle = null;
    target.tvYue = null;
    target.tvRecharge = null;
    target.relaYue = null;
    target.ivCoupons = null;
    target.tvCoupons = null;
    target.lineCouponsCheck = null;
    target.tvCouponsName = null;
    target.tvCouponsNum = null;
    target.tvCodeName = null;
    target.lineCoupons = null;
    target.relaCoupons = null;
    target.ivWechat = null;
    target.ivWpay = null;
    target.tvWechat = null;
    target.relaWechat = null;
    target.ivAlipay = null;
    target.ivAlipay1 = null;
    target.tvAlipay = null;
    target.relaAlipay = null;
    target.ivUnion = null;
    target.ivUnion1 = null;
    target.tvUnion = null;
    target.relaUnion = null;
    target.lineType = null;
    target.tvJine = null;
    target.checkMemberPrice = null;
    target.checkOriginalPrice = null;
    target.tvPay = null;
    // Any field added to bind needs a matching line here, otherwise the fragment keeps that view
    // after unbinding.
    target.linePay = null;
  }
}
