/*
 * Shows a payment summary dialog with the total, discount and member price, plus code and
 * remainder deduction rows that become visible only when their show method is called. init
 * inflates and binds the layout, makes the dialog cancelable and wires the cancel text. The
 * confirm action is left to the caller through setOkClickListener.
 */
package com.galtelix.carwash.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galtelix.carwash.R;

public class ShowInsuranceRechargeDialog extends Dialog {

    private Context context;
    private LayoutInflater inflater;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.view_h)
    View viewH;
    @Bind(R.id.tv_total_price_content)
    TextView tvTotalPriceContent;
    @Bind(R.id.line_1)
    LinearLayout line1;
    @Bind(R.id.tv_zk_price)
    TextView tvZkPrice;
    @Bind(R.id.tv_member_price)
    TextView tvMemberPrice;
    @Bind(R.id.tv_code_price)
    TextView tvCodePrice;
    @Bind(R.id.rela_code)
    RelativeLayout relaCode;
    @Bind(R.id.tv_remainder_price)
    TextView tvRemainderPrice;
    @Bind(R.id.rela_remainder)
    RelativeLayout relaRemainder;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_ok)
    TextView tvOk;

    public ShowInsuranceRechargeDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        init();

    }

    private void init() {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dailog_insurance_recharge, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(view);
        ButterKnife.bind(this);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }

    /**
     * Amounts are shown as given, with currency prefixes added; for example zkPrice 12.5 shows as
     * -¥12.5 and memberPrice 88 as ¥88.
     */
    public void setPriceInfo(String totalPrice, String zkPrice, String memberPrice) {
        tvTotalPriceContent.setText(totalPrice);
        tvZkPrice.setText("-¥" + zkPrice);
        tvMemberPrice.setText("¥" + memberPrice);
    }

    /**
     * Once made visible, the row stays visible; nothing here hides it again.
     */
    public void showCodePrice(String codePrice){
        relaCode.setVisibility(View.VISIBLE);
        tvCodePrice.setText("-¥" + codePrice);
    }

    public void showRemainderPrice(String remainderPrice){
        relaRemainder.setVisibility(View.VISIBLE);
        tvRemainderPrice.setText("-¥" + remainderPrice);
    }

    /**
     * Back press, outside touch and the cancel text all reach this method, which only dismisses,
     * so the framework's cancel step and any cancel listener are skipped.
     */
    @Override
    public void cancel() {
        dismiss();
    }

    /**
     * Without this call, the confirm text has no click handler.
     */
    public void setOkClickListener(View.OnClickListener okClickListener) {
        tvOk.setOnClickListener(okClickListener);
    }

    /**
     * Exceptions while showing are caught and printed rather than thrown.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
