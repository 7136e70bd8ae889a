/*
 * Wires each @Bind field of ShowInsuranceRechargeDialog to the view with the matching id and
 * clears those fields on unbind. All twelve ids are looked up as required, so a layout without any
 * of them fails during binding, and the error names the quoted field. Each found view is cast to
 * its field's type before assignment, except viewH. unbind nulls the same twelve fields.
 */
package com.galtelix.carwash.view;

import android.view.View;

import butterknife.ButterKnife;

import com.galtelix.carwash.R;

public class ShowInsuranceRechargeDialog$$ViewBinder<T extends ShowInsuranceRechargeDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_total_price_content, "field 'tvTotalPriceContent'");
        target.tvTotalPriceContent = finder.castView(view, R.id.tv_total_price_content, "field 'tvTotalPriceContent'");
        view = finder.findRequiredView(source, R.id.tv_zk_price, "field 'tvZkPrice'");
        target.tvZkPrice = finder.castView(view, R.id.tv_zk_price, "field 'tvZkPrice'");
        view = finder.findRequiredView(source, R.id.tv_member_price, "field 'tvMemberPrice'");
        target.tvMemberPrice = finder.castView(view, R.id.tv_member_price, "field 'tvMemberPrice'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // viewH is declared as plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.view_h, "field 'viewH'");
        target.viewH = view;
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'");
        target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
        view = finder.findRequiredView(source, R.id.line_1, "field 'line1'");
        target.line1 = finder.castView(view, R.id.line_1, "field 'line1'");
        view = finder.findRequiredView(source, R.id.tv_code_price, "field 'tvCodePrice'");
        target.tvCodePrice = finder.castView(view, R.id.tv_code_price, "field 'tvCodePrice'");
        // relaCode and relaRemainder are the rows the dialog makes visible on demand, so both ids
        // must be present even when those prices are never shown.
        view = finder.findRequiredView(source, R.id.rela_code, "field 'relaCode'");
        target.relaCode = finder.castView(view, R.id.rela_code, "field 'relaCode'");
        view = finder.findRequiredView(source, R.id.tv_remainder_price, "field 'tvRemainderPrice'");
        target.tvRemainderPrice = finder.castView(view, R.id.tv_remainder_price, "field 'tvRemainderPrice'");
        view = finder.findRequiredView(source, R.id.rela_remainder, "field 'relaRemainder'");
        target.relaRemainder = finder.castView(view, R.id.rela_remainder, "field 'relaRemainder'");
    }

    /**
     * After this, the target's view fields stay null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvTotalPriceContent = null;
        target.tvZkPrice = null;
        target.tvMemberPrice = null;
        target.tvCancel = null;
        target.viewH = null;
        target.tvOk = null;
        target.line1 = null;
        target.tvCodePrice = null;
        target.relaCode = null;
        target.tvRemainderPrice = null;
        target.relaRemainder = null;
    }
}
