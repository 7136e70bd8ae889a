/*
 * Connects every view field of ReservePayActivity to its layout view and sends the clicks of eight
 * of those views to the activity's single OnClick method. bind looks up each id through the
 * ButterKnife Finder, casts the view to the field's declared type and stores it on the target.
 * Where the activity also handles the click, that same view then gets a debouncing listener that
 * calls target.OnClick. unbind undoes only the field assignments, by nulling them. bind must run
 * after the content view is set, because every lookup is required and a missing id stops binding
 * at that point.
 */
package com.galtelix.carwash.reserve;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

/**
 * The type parameter T lets the binder fill subclasses of ReservePayActivity as well. The fields
 * are written directly, so they must stay package-visible and keep the names and types used here.
 */
public class ReservePayActivity$$ViewBinder<T extends ReservePayActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * One local view is reused for every lookup. Each find, cast and optional listener group acts
     * on the value from its own lookup, so those three steps must stay together and in this order.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, and this
        // description string is what appears in the failure. It should therefore name every
        // binding that depends on this id, here both the field and the OnClick method.
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'OnClick'");
        // castView converts the found view to the field's declared type, TextView here. A layout
        // view of another type is reported using the field description instead of being stored.
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        // DebouncingOnClickListener drops repeat clicks that arrive too quickly, before doClick
        // runs. The activity's OnClick adds its own 300 ms isFastClick check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // All eight clickable views call the same target.OnClick, which tells them apart
                // with view.getId(). A new clickable id also needs its own case there.
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.title_bg, "field 'titleBg'");
        target.titleBg = finder.castView(view, R.id.title_bg, "field 'titleBg'");
        view = finder.findRequiredView(source, R.id.tvOrderName, "field 'tvOrderName'");
        target.tvOrderName = finder.castView(view, R.id.tvOrderName, "field 'tvOrderName'");
        view = finder.findRequiredView(source, R.id.ivCode, "field 'ivCode'");
        target.ivCode = finder.castView(view, R.id.ivCode, "field 'ivCode'");
        view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'");
        target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
        // lineCode and tvCodeName both call OnClick but reach different cases. lineCode toggles
        // the coupon on and off, while tvCodeName opens coupon selection or the login screen.
        view = finder.findRequiredView(source, R.id.lineCode, "field 'lineCode' and method 'OnClick'");
        target.lineCode = finder.castView(view, R.id.lineCode, "field 'lineCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvCodeName, "field 'tvCodeName' and method 'OnClick'");
        target.tvCodeName = finder.castView(view, R.id.tvCodeName, "field 'tvCodeName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.relaCode, "field 'relaCode'");
        target.relaCode = finder.castView(view, R.id.relaCode, "field 'relaCode'");
        view = finder.findRequiredView(source, R.id.ivYuE, "field 'ivYuE'");
        target.ivYuE = finder.castView(view, R.id.ivYuE, "field 'ivYuE'");
        view = finder.findRequiredView(source, R.id.tvYuE, "field 'tvYuE'");
        target.tvYuE = finder.castView(view, R.id.tvYuE, "field 'tvYuE'");
        view = finder.findRequiredView(source, R.id.tvYuEPrice, "field 'tvYuEPrice'");
        target.tvYuEPrice = finder.castView(view, R.id.tvYuEPrice, "field 'tvYuEPrice'");
        // relaYuE toggles balance use through setYuEChecked. Whether the row is visible at all is
        // decided separately by updateYuEVisibility.
        view = finder.findRequiredView(source, R.id.relaYuE, "field 'relaYuE' and method 'OnClick'");
        target.relaYuE = finder.castView(view, R.id.relaYuE, "field 'relaYuE'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvOrderPrice1, "field 'tvOrderPrice1'");
        target.tvOrderPrice1 = finder.castView(view, R.id.tvOrderPrice1, "field 'tvOrderPrice1'");
        view = finder.findRequiredView(source, R.id.tvCodePay, "field 'tvCodePay'");
        target.tvCodePay = finder.castView(view, R.id.tvCodePay, "field 'tvCodePay'");
        view = finder.findRequiredView(source, R.id.tvYuEPay, "field 'tvYuEPay'");
        target.tvYuEPay = finder.castView(view, R.id.tvYuEPay, "field 'tvYuEPay'");
        view = finder.findRequiredView(source, R.id.tvNowPay, "field 'tvNowPay'");
        target.tvNowPay = finder.castView(view, R.id.tvNowPay, "field 'tvNowPay'");
        view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat'");
        target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
        view = finder.findRequiredView(source, R.id.iv_wpay, "field 'ivWpay'");
        target.ivWpay = finder.castView(view, R.id.iv_wpay, "field 'ivWpay'");
        view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat'");
        target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
        // rela_wechat and rela_alipay select or deselect a pay type in OnClick. Deselecting leaves
        // payType at -1.
        view = finder.findRequiredView(source, R.id.rela_wechat, "field 'relaWechat' and method 'OnClick'");
        target.relaWechat = finder.castView(view, R.id.rela_wechat, "field 'relaWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay'");
        target.ivAlipay = finder.castView(view, R.id.iv_alipay, "field 'ivAlipay'");
        view = finder.findRequiredView(source, R.id.iv_alipay1, "field 'ivAlipay1'");
        target.ivAlipay1 = finder.castView(view, R.id.iv_alipay1, "field 'ivAlipay1'");
        view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay'");
        target.tvAlipay = finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
        view = finder.findRequiredView(source, R.id.rela_alipay, "field 'relaAlipay' and method 'OnClick'");
        target.relaAlipay = finder.castView(view, R.id.rela_alipay, "field 'relaAlipay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.sv1, "field 'sv1'");
        target.sv1 = finder.castView(view, R.id.sv1, "field 'sv1'");
        // A click on tvPay reaches confirmPay in the activity, but only after the zero-total check
        // there.
        view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'OnClick'");
        target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.ivNo, "field 'ivNo'");
        target.ivNo = finder.castView(view, R.id.ivNo, "field 'ivNo'");
        view = finder.findRequiredView(source, R.id.lineNo, "field 'lineNo'");
        target.lineNo = finder.castView(view, R.id.lineNo, "field 'lineNo'");
        view = finder.findRequiredView(source, R.id.relaNo, "field 'relaNo'");
        target.relaNo = finder.castView(view, R.id.relaNo, "field 'relaNo'");
        // lineNoSelect shows or hides the no-charge service section through setNoPriceChecked.
        view = finder.findRequiredView(source, R.id.lineNoSelect, "field 'lineNoSelect' and method 'OnClick'");
        target.lineNoSelect = finder.castView(view, R.id.lineNoSelect, "field 'lineNoSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // viewYuePaySelect, view1 and view2 are declared as plain View, so the found view is
        // stored without castView.
        view = finder.findRequiredView(source, R.id.viewYuePaySelect, "field 'viewYuePaySelect'");
        target.viewYuePaySelect = view;
        view = finder.findRequiredView(source, R.id.relaCodePay, "field 'relaCodePay'");
        target.relaCodePay = finder.castView(view, R.id.relaCodePay, "field 'relaCodePay'");
        view = finder.findRequiredView(source, R.id.relaYuePay, "field 'relaYuePay'");
        target.relaYuePay = finder.castView(view, R.id.relaYuePay, "field 'relaYuePay'");
        view = finder.findRequiredView(source, R.id.etOrderPrice, "field 'etOrderPrice'");
        target.etOrderPrice = finder.castView(view, R.id.etOrderPrice, "field 'etOrderPrice'");
        view = finder.findRequiredView(source, R.id.etNoPrice, "field 'etNoPrice'");
        target.etNoPrice = finder.castView(view, R.id.etNoPrice, "field 'etNoPrice'");
        view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view1 = view;
        view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
        target.view2 = view;
    }

    /**
     * Clears each field bound above so the target no longer holds the views. The click listeners
     * set in bind stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.titleBg = null;
        target.tvOrderName = null;
        target.ivCode = null;
        target.tvCode = null;
        target.lineCode = null;
        target.tvCodeName = null;
        target.relaCode = null;
        target.ivYuE = null;
        target.tvYuE = null;
        target.tvYuEPrice = null;
        target.relaYuE = null;
        target.tvOrderPrice1 = null;
        target.tvCodePay = null;
        target.tvYuEPay = null;
        target.tvNowPay = null;
        target.ivWechat = null;
        target.ivWpay = null;
        target.tvWechat = null;
        target.relaWechat = null;
        target.ivAlipay = null;
        target.ivAlipay1 = null;
        target.tvAlipay = null;
        target.relaAlipay = null;
        target.sv1 = null;
        target.tvPay = null;
        target.layout = null;
        target.ivNo = null;
        target.lineNo = null;
        target.relaNo = null;
        target.lineNoSelect = null;
        target.viewYuePaySelect = null;
        target.relaCodePay = null;
        target.relaYuePay = null;
        target.etOrderPrice = null;
        target.etNoPrice = null;
        target.view1 = null;
        target.view2 = null;
    }
}
