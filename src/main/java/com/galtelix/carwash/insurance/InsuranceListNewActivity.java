/*
 * Screen shell that inflates activity_insurance_list_new, binds the title bar and empty-state
 * views, sets the title text and hides the right title view. A tap on the left title view leads to
 * back navigation.
 */
package com.galtelix.carwash.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseSwipeBackActivity;

public class InsuranceListNewActivity extends BaseSwipeBackActivity {

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.title_bg)
    RelativeLayout titleBg;
    @Bind(R.id.tv_none)
    TextView tvNone;
    @Bind(R.id.line_none)
    LinearLayout lineNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_list_new);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("车险保单");
    }

    /**
     * The switch handles only tv_left, the single view bound to this method. Any other id falls to
     * the no-op default.
     */
    @OnClick(R.id.tv_left)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }


}
