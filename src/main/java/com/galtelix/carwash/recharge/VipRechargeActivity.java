/*
 * Hosts a payment screen: onCreate reads a car wash id, a recharge type and a service type from
 * the intent that launch writes, titles the header by the recharge type, and places a configured
 * PayFragment in the content container. Activity results go to the fragment first; a result
 * flagged as an order is passed back to this activity's own caller.
 */
package com.galtelix.carwash.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseFragmentSwipeActivity;
import com.galtelix.carwash.util.StringUtils;

/**
 * 用户充值
 */
public class VipRechargeActivity extends BaseFragmentSwipeActivity {

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;

    @Bind(R.id.line_content)
    LinearLayout lineContent;

    private String carWashId;
    private int rechargeType;
    private int serviceType;
    private PayFragment payFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);

        carWashId = getIntent().getStringExtra("car_wash_id");
        rechargeType = getIntent().getIntExtra("type", -1);
        serviceType = getIntent().getIntExtra("service_type", -1);

        intentParams.add(carWashId);
        intentParams.add(rechargeType);
        intentParams.add(serviceType);

        // restoreParams runs only on recreation, after the intent values were read; the code below
        // uses the fields as they stand after that call.
        if (savedInstanceState != null) {
            restoreParams(savedInstanceState);
        }

        // A type outside 1 to 3, including the -1 default for a missing extra, leaves the title
        // untouched.
        switch (rechargeType) {
            case 1:
                tvTitle.setText("免费理赔送修");
                break;
            case 2:
                tvTitle.setText("年检代办");
                break;
            case 3:
                tvTitle.setText("事故救援");
                break;
        }

        tvRight.setVisibility(View.GONE);
        addPayFragment();
    }

    private void addPayFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After recreation the previous fragment is already in the container, so it is reused
        // rather than stacked under a second one.
        Fragment restored = fm.findFragmentById(R.id.line_content);
        payFragment = restored instanceof PayFragment ? (PayFragment) restored : new PayFragment();
        if(!StringUtils.isEmpty(carWashId)) {
            payFragment.setCategory(carWashId);
        }
        payFragment.setServiceKind(rechargeType);
        payFragment.setTheme(0);
        payFragment.setServiceType(serviceType);
        // Only a newly created fragment is added; a reused one is already attached.
        if (payFragment != restored) {
            transaction.add(R.id.line_content, payFragment);
        }
        // Unlike commit, this does not throw once state has been saved, at the cost of possibly
        // losing the transaction.
        transaction.commitAllowingStateLoss();
    }

    public static void launch(Activity activity, String carWashId, int rechargeType,
                              int serviceType, int reqCode) {
        Intent intent = new Intent(activity, VipRechargeActivity.class);
        intent.putExtra("car_wash_id", carWashId);
        intent.putExtra("type", rechargeType);
        intent.putExtra("service_type", serviceType);
        // A reqCode of -1 starts the screen without expecting a result.
        if(reqCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, reqCode);
        }
    }

    @OnClick({R.id.tv_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (payFragment != null) {
            payFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Example: a result of 1 with order set to true makes this activity return 1 with order
        // true to its launcher and close; any other result only reaches the fragment.
        if(resultCode == 1 && data != null && data.getBooleanExtra("order", false)) {
            Intent intent = new Intent();
            intent.putExtra("order", true);
            setResult(1, intent);
            this.finish();
        }
    }
}
