/*
 * Free-text cancel-reason screen opened from OrderDeleteActivity, working from an Order or just an
 * order id. On confirm it validates the typed text and sends it as the reason through
 * CarWashApi.manageOrder, with the reply going to an OrderOtherReasonHandler. finishWithReason
 * returns result 59 with isDelete true and whichever of "order" and "order_id" is set, the keys
 * OrderDeleteActivity.onActivityResult reads.
 */
package com.galtelix.carwash.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Order;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

/**
 * 取消订单原因
 */
public class OrderOtherReasonActivity extends BaseActivity {
    private TextView backButton;
    private TextView actionButton;
    private TextView titleView;
    private TextView confirmButton;
    private EditText reasonInput;
    Order order;
    private String orderId;
    private Handler handler = new OrderOtherReasonHandler(OrderOtherReasonActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_other_reason);
        Intent intent = getIntent();
        order = (Order) intent.getSerializableExtra("order");
        orderId = intent.getStringExtra("order_id");
        stateList.add(order);
        stateList.add(orderId);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        initViews();
        // ShowSoftInputTask is posted on the handler to run 300 ms after onCreate, after initViews
        // has set up the input.
        handler.postDelayed(new ShowSoftInputTask(this), 300L);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.back_textview);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_textview);
        titleView.setText("其他原因");
        actionButton = (TextView) findViewById(R.id.action_textview);
        actionButton.setVisibility(View.GONE);
        confirmButton = (TextView) findViewById(R.id.button_textview);
        confirmButton.setOnClickListener(this);
        confirmButton.setText("确认取消");
        reasonInput = (EditText) findViewById(R.id.phone_edittextview);
        reasonInput.setHint("请输入其他原因");
        reasonInput.setOnEditorActionListener(new OrderReasonEditorActionListener(this));
    }

    /**
     * Checks run in order: empty, under 5, over 200 characters; each failure shows a toast and
     * sends nothing. "abcd" (4 chars) is rejected, while "abcde" passes; length counts Java chars.
     */
    final void submitReason() {
        if (StringUtils.isEmpty(reasonInput.getText().toString())) {
            Toaster.show(OrderOtherReasonActivity.this, "请输入取消订单的原因", Toast.LENGTH_SHORT);
        } else if (reasonInput.getText().toString().length() < 5) {
            Toaster.show(OrderOtherReasonActivity.this, "请至少输入5个字符", Toast.LENGTH_SHORT);
        } else if (reasonInput.getText().toString().length() > 200) {
            Toaster.show(OrderOtherReasonActivity.this, "请不要超出200个字符", Toast.LENGTH_SHORT);
        } else {
            showLoading();
            // Same request shape as CancelOrderClickListener except that the typed text is the
            // reason; without an Order, the id comes from orderId and pay and service type are
            // empty.
            CancelToken cancelToken = CarWashApi.getInstance().manageOrder(
                    "1",
                    order == null ? orderId : order.getOrder_id(),
                    "",
                    AppHelper.loadUser().getMember_id(),
                    "",
                    order == null ? "" : ("" + order.getPay_type()),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    order == null ? "" : ("" + order.getService_type()),
                    reasonInput.getText().toString(), "",
                    "", "", handler, -1);
            asyncHandlers.add(cancelToken);
            showLoading();
        }
    }

    /**
     * isDelete is always true here, unlike OrderDeleteActivity, which copies its own flag.
     */
    public void finishWithReason() {
        Intent intent = new Intent();
        intent.putExtra("isDelete", true);
        if (order != null) {
            intent.putExtra("order", order);
        }
        if (!StringUtils.isEmpty(orderId)) {
            intent.putExtra("order_id", orderId);
        }
        setResult(59, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Repeat taps are ignored while AppHelper.isWithinDebounce(500L) returns true.
        if (AppHelper.isWithinDebounce(500L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_textview:
                onBackPressed();
                break;
            case R.id.button_textview:
                submitReason();
                break;
            default:
                break;
        }
    }
}
