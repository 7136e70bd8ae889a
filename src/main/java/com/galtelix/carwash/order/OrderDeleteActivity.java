/*
 * Cancel-reason screen that works from either a full Order or only an order id taken from the
 * intent. It fills reasonContainer with fixed reasons and preselects the first one. The cancel
 * button asks for confirmation through a MessageDialog whose confirm listener sends the request.
 * "Other reason" opens OrderOtherReasonActivity with request code 59; when that screen reports a
 * deletion, this one passes the order or id up with result 59 and finishes.
 */
package com.galtelix.carwash.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Order;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单原因
 */
public class OrderDeleteActivity extends BaseActivity {
    private TextView backButton;
    private TextView actionButton;
    private TextView titleView;
    private TextView cancelOrderButton;
    private RelativeLayout otherReasonLayout;
    /**
     * Order state captured in onCreate; onBackPressed compares it with the current state to decide
     * whether the Order must be handed back.
     */
    private int orderState;
    String reason;
    LinearLayout reasonContainer;
    Order order;
    String orderId;
    private List<String> reasons = new ArrayList<String>();
    /**
     * Set once a child screen reports the order deleted; copied into every result intent as
     * "isDelete".
     */
    boolean isDeleted;
    /**
     * Given to CancelOrderClickListener, so the manageOrder reply for the confirmed cancel arrives
     * here.
     */
    Handler handler = new OrderDeleteHandler(OrderDeleteActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_reason);
        Intent intent = getIntent();
        order = (Order) intent.getSerializableExtra("order");
        orderId = intent.getStringExtra("order_id");
        // The intent values are added to stateList before getInstanceState runs on a restored
        // bundle.
        stateList.add(order);
        stateList.add(orderId);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        if (order != null) {
            orderState = order.getOrder_state();
        }
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.back_textview);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_textview);
        titleView.setText("取消订单");
        actionButton = (TextView) findViewById(R.id.action_textview);
        actionButton.setVisibility(View.GONE);
        cancelOrderButton = (TextView) findViewById(R.id.cancel_order_button);
        cancelOrderButton.setOnClickListener(this);
        otherReasonLayout = (RelativeLayout) findViewById(R.id.other_reason_layout);
        otherReasonLayout.setOnClickListener(this);
        reasonContainer = (LinearLayout) findViewById(R.id.reason_container_layout);
        // && binds tighter than ||, so the service wording is chosen when an Order has
        // service_type above 0 or any non-empty orderId is present; e.g. an Order with
        // service_type 0 and no id gets the car-wash wording.
        if (order != null && order.getService_type() > 0 || !StringUtils.isEmpty(orderId)) {
            reasons.add("暂时不想服务了");
        } else {
            reasons.add("暂时不想洗了");
        }
        reasons.add("误操作下单");
        if (order != null && order.getService_type() > 0 || !StringUtils.isEmpty(orderId)) {
            reasons.add("赶时间来不及去服务了");
        } else {
            reasons.add("赶时间来不及去洗");
        }
        reasons.add("路上出状况了");

        showReasons(reasons);
    }

    @Override
    public void onClick(View v) {
        if (AppHelper.isWithinDebounce(500L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_textview:
                onBackPressed();
                break;
            case R.id.cancel_order_button:
                // Nothing happens until a reason string has been chosen.
                if (!StringUtils.isEmpty(reason)) {
                    showCancelDialog();
                }
                break;
            case R.id.other_reason_layout:
                // The Order is passed when present, otherwise the bare id; with neither, the tap
                // does nothing.
                if (order != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", order);
                    turnToActivity(OrderOtherReasonActivity.class, false, bundle,
                            59);
                } else if (!StringUtils.isEmpty(orderId)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order_id", orderId);
                    turnToActivity(OrderOtherReasonActivity.class, false, bundle,
                            59);
                }
                break;
            default:
                break;
        }
    }

    private void showCancelDialog() {
        final MessageDialog messageDialog = new MessageDialog(OrderDeleteActivity.this);
        messageDialog.showDialog("温馨提示", "您真的要取消订单吗？", true, "确定",
                new CancelOrderClickListener(this, messageDialog), "取消",
                new OrderDeleteDismissClickListener(this, messageDialog));
    }

    @Override
    public void onBackPressed() {
        // A result is set only after a deletion: the Order goes back only if its state changed
        // since onCreate, and an orderId goes back whenever it is non-empty.
        if (isDeleted) {
            if (order != null && orderState != order.getOrder_state()) {
                finishWithOrder(order);
            }
            if (!StringUtils.isEmpty(orderId)) {
                finishWithOrderId(orderId);
            }
        }
        super.onBackPressed();
    }

    private void showReasons(List<String> list) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        reasonContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final String content = list.get(i);
            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(
                    OrderDeleteActivity.this, R.layout.reason_item, null);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.reason);
            textView.setText(content);
            relativeLayout.setOnClickListener(new OrderDeleteItemClickListener(this, content));
            reasonContainer.addView(relativeLayout);
        }
        // Clicking the first row runs its listener exactly as a user tap would, giving an initial
        // choice.
        if (reasonContainer.getChildCount() > 0) {
            reasonContainer.getChildAt(0).performClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 59 with isDelete true counts; the returned state is copied into this.order
        // and the result is forwarded at once.
        if (59 == resultCode) {
            if (data != null && data.getBooleanExtra("isDelete", false)) {
                isDeleted = true;
                Order order = (Order) data.getSerializableExtra("order");
                if (order != null) {
                    this.order.setOrder_state(order.getOrder_state());
                    finishWithOrder(order);
                }
                String orderId = data.getStringExtra("order_id");
                if (!StringUtils.isEmpty(orderId)) {
                    finishWithOrderId(orderId);
                }
            }
        }
    }

    /**
     * Both finish helpers reply with result 59, the current isDeleted flag, and the key the caller
     * reads ("order" or "order_id").
     */
    void finishWithOrder(Order order) {
        Intent intent = new Intent();
        intent.putExtra("isDelete", isDeleted);
        intent.putExtra("order", order);
        setResult(59, intent);
        finish();
    }

    void finishWithOrderId(String orderId) {
        Intent intent = new Intent();
        intent.putExtra("isDelete", isDeleted);
        intent.putExtra("order_id", orderId);
        setResult(59, intent);
        finish();
    }
}
