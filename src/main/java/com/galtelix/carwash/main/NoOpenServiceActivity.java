/*
 * Shows a screen for a service that is not open, titled from the service type and super-service
 * ids passed in the launching intent. start builds that intent with both extras. onCreate reads
 * them back, defaulting each to -1, adds them to the inherited stateList, hands any saved bundle
 * to getInstanceState, binds the views and sets the title. The left title-bar view acts as a back
 * button.
 */
package com.galtelix.carwash.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.base.BaseSwipeBackActivity;

public class NoOpenServiceActivity extends BaseSwipeBackActivity {

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    private int serviceType;
    private int superService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_open_service);
        // A missing extra gives -1, which matches no case in updateTitle, so the layout's own
        // title text stays.
        serviceType = getIntent().getIntExtra("service_type", -1);
        superService = getIntent().getIntExtra("super_service", -1);
        // Both values go into stateList before getInstanceState runs on a saved bundle.
        stateList.add(serviceType);
        stateList.add(superService);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        // Binding comes before updateTitle, because updateTitle writes to the bound views.
        ButterKnife.bind(this);
        updateTitle();
    }

    private void updateTitle() {
        tvRight.setVisibility(View.GONE);
        // Any type without a case here, such as 9 or -1, leaves the title unchanged.
        switch (serviceType) {
            case 0:
                tvTitle.setText("洗车");
                break;
            case 1:
                tvTitle.setText("保养");
                break;
            case 2:
                tvTitle.setText("划痕");
                break;
            case 3:
                tvTitle.setText("美容");
                break;
            case 4:
                tvTitle.setText("事故救援");
                break;
            case 5:
                tvTitle.setText("车保姆");
                break;
            case 6:
                tvTitle.setText("道路速援");
                break;
            case 7:
                tvTitle.setText("理赔送修");
                break;
            case 8:
                tvTitle.setText("年检代办");
                break;
            case 20:
                tvTitle.setText("4S店服务");
                break;
        }
        // super service 2 is the VIP service
        if (superService == 2) {
            // This overrides the type's title: for example, type 0 with super-service 2 shows
            // "VIP" instead of "洗车".
            tvTitle.setText("VIP");
        }
    }

    /**
     * The extra keys must match the ones onCreate reads; supertype is stored under
     * "super_service".
     */
    public static void start(BaseFragmentActivity activity, int supertype, int serviceType) {
        Intent intent = new Intent(activity, NoOpenServiceActivity.class);
        intent.putExtra("super_service", supertype);
        intent.putExtra("service_type", serviceType);

        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_left})
    @Override
    public void onClick(View view) {
        // tv_left is the only id handled; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
        }
    }
}
