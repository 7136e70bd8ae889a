/*
 * Shows the confirmation screen after a reservation or a payment. A non-null Reserve extra selects
 * the reservation layout with its service, time and car plate. Without it, the payment layout is
 * shown, and that layout relies on the ShareBean extra. Callers open the screen through
 * startReserveSuccess, and onCreate reads the same two extras back. Leaving through
 * finishAndOpenOrders sets result 102, so a ReserveListActivity that opened this flow closes as
 * well; the share popup is built on first use and released in onDestroy.
 */
package com.galtelix.carwash.reserve;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseSwipeBackActivity;
import com.galtelix.carwash.bean.Reserve;
import com.galtelix.carwash.bean.ShareBean;
import com.galtelix.carwash.order.OrderActivity;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.ConfirmDialog;
import com.galtelix.carwash.view.SharePopupWindow;

public class ReserveSuccessActivity extends BaseSwipeBackActivity {

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.title_bg)
    RelativeLayout titleBg;
    @Bind(R.id.tvSuccess)
    TextView tvSuccess;
    @Bind(R.id.tvGo)
    TextView tvGo;

    @Bind(R.id.tvServerName)
    TextView tvServerName;
    @Bind(R.id.tvServerType)
    TextView tvServerType;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvCarNo)
    TextView tvCarNo;
    @Bind(R.id.lineReserve)
    LinearLayout lineReserve;

    @Bind(R.id.tvBack)
    TextView tvBack;
    @Bind(R.id.tvList)
    TextView tvList;
    @Bind(R.id.lineCall)
    LinearLayout lineCall;
    @Bind(R.id.lineButton)
    LinearLayout lineButton;

    private Reserve reserve;
    private ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_success);
        ButterKnife.bind(this);

        reserve = (Reserve) getIntent().getSerializableExtra("reserve");
        shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
        // Either extra may be null; both are added to stateList before any saved bundle is
        // applied.
        stateList.add(reserve);
        stateList.add(shareBean);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }

        initView();
    }

    private SharePopupWindow sharePopup;

    private void showSharePopup() {
        // Creates the popup once and reuses it, refreshing its ShareBean on each call; a call
        // while it is already showing does nothing.
        if (sharePopup == null || !sharePopup.isShowing()) {
            if (sharePopup == null) {
                sharePopup = new SharePopupWindow(context, "ReserveSuccess");
            }
            sharePopup.setShareBean(shareBean);
            sharePopup.showAtLocation(context.findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sharePopup != null) {
            sharePopup.release();
        }
    }

    /**
     * Opens this screen; a code of -1 starts it without waiting for a result.
     */
    public static void startReserveSuccess(Activity from, Reserve reserve, ShareBean bean, int code) {
        Intent intent = new Intent(from, ReserveSuccessActivity.class);
        intent.putExtra("reserve", reserve);
        intent.putExtra("shareBean", bean);
        if (code == -1) {
            from.startActivity(intent);
        } else {
            from.startActivityForResult(intent, code);
        }
    }

    private void initView() {
        tvRight.setVisibility(View.GONE);
        if (reserve != null) {
            tvTitle.setText("预约成功");
            tvSuccess.setText("预约成功");
            tvGo.setVisibility(View.GONE);
            lineReserve.setVisibility(View.VISIBLE);

            tvBack.setText("回到首页");
            tvList.setText("查看预约列表");

            tvServerName.setText(reserve.getService_name());
            tvServerType.setText(reserve.getService_type() == 1
                    ? "预约取车" : "自驾上门");
            // With an empty end time only the start is shown: a start of 09:00 gives the day
            // followed by 09:00, and an end of 10:00 makes it the day followed by 09:00-10:00.
            if (StringUtils.isEmpty(reserve.getE_time())) {
                tvTime.setText(reserve.getReserve_day() + " " + reserve.getB_time());
            } else {
                tvTime.setText(reserve.getReserve_day() + " " + reserve.getB_time() + "-" + reserve.getE_time());
            }
            tvCarNo.setText(reserve.getCar_no());
        } else {
            // Payment mode hides the left title view, so only the system back key reaches
            // onBackPressed here.
            tvLeft.setVisibility(View.GONE);
            tvTitle.setText("支付成功");
            tvSuccess.setText("支付成功");
            tvGo.setVisibility(View.VISIBLE);
            lineReserve.setVisibility(View.GONE);

            tvBack.setText("查看订单");
            tvList.setText("分享有礼");
            // With no share URL, a weightSum of 1 lets the remaining button fill the row while
            // tvGo stays hidden.
            if (StringUtils.isEmpty(shareBean.getUrl())) {
                lineButton.setWeightSum(1.0f);
                tvGo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves only when there is no ShareBean; otherwise the press is consumed and the
        // screen stays open.
        if (shareBean == null) {
            finishAndOpenOrders();
            super.onBackPressed();
        }
    }

    public void finishAndOpenOrders() {
        // Result 102 is what ReserveListActivity.onActivityResult passes on to its own caller
        // before finishing.
        setResult(102);
        finish();
        if (shareBean != null) {
            turnToActivity(OrderActivity.class);
        }
    }

    @OnClick({R.id.tvBack, R.id.tvList, R.id.lineCall, R.id.tv_left})
    public void OnClick(View v) {
        if (CommonUtil.isFastClick(300L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBack:
                finishAndOpenOrders();
                break;
            case R.id.tvList:
                if (shareBean != null) {
                    showSharePopup();
                } else {
                    // In reservation mode this button closes the screen and opens the reservation
                    // list.
                    finishAndOpenOrders();
                    context.turnToActivity(ReserveListActivity.class, false);
                }
                break;
            case R.id.lineCall:
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.show("客服电话", "400-000-0000", true, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only fills in the dialler; the user still has to place the
                        // call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_left:
                onBackPressed();
                break;
        }
    }

}
