/*
 * Confirmation screen shown after a submission, launched through start with a resource code. Every
 * exit path calls sendResult, which returns result 83 with resource, isSuccess, isList and
 * isBackHome extras. The detail button sets isList to true and finishes directly. The left and
 * back buttons go through onBackPressed, which leaves isList false.
 */
package com.galtelix.carwash.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseSwipeBackActivity;
import com.galtelix.carwash.util.CommonUtil;

public class InsuranceSuccessActivity extends BaseSwipeBackActivity{
	
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.tv_back)
    TextView tvBack;

    private int resource;
    private boolean isList;
    private boolean isBackHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        // -1 when the starter supplied no resource. Any value other than 4 makes this screen set
        // InsuranceListActivity's result flag to 82.
        resource = getIntent().getIntExtra("resource", -1);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        tvTitle.setText("提交成功");
        tvRight.setVisibility(View.GONE);
    }

	@Override
	@OnClick({R.id.tv_left, R.id.tv_detail, R.id.tv_back})
	public void onClick(View v) {
        // Returns early when CommonUtil.isFastClick(500L) reports a fast click, on top of
        // ButterKnife's own debouncing.
        if (CommonUtil.isFastClick(500L)) {
            return;
        }
		switch (v.getId()) {
		case R.id.tv_left:
			onBackPressed();
			break;
		case R.id.tv_back:
            isList = false;
            isBackHome = false;
            onBackPressed();
			break;
		case R.id.tv_detail:
            isList = true;
            isBackHome = false;
            if (resource != 4) {
                // With a resource other than 4, the flag is set here and again inside sendResult,
                // both times to 82.
                InsuranceListActivity.setResultFlag(activity, 82);
            }
            sendResult();
            // Calls finish rather than onBackPressed because sendResult has already run, which
            // avoids setting the result twice.
            finish();
			break;
		default:
			break;
		}
	}

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        sendResult();
        super.onBackPressed();
    }

    private void sendResult(){
        Intent data = new Intent();
        data.putExtra("resource", resource);
        data.putExtra("isSuccess", true);
        data.putExtra("isBackHome", isBackHome);
        data.putExtra("isList", isList);
        setResult(83, data);

        if (resource != 4) {
            InsuranceListActivity.setResultFlag(activity, 82);
        }
    }

    /**
     * An rCode of -1 starts the screen without expecting a result. Any other value becomes the
     * request code, so the caller's onActivityResult receives the 83 result.
     */
    public static void start(Activity from, int resource, int rCode) {
        Intent intent = new Intent(from, InsuranceSuccessActivity.class);
        intent.putExtra("resource", resource);
        if (rCode == -1) {
            from.startActivity(intent);
        }
        else {
            from.startActivityForResult(intent,rCode);
        }
    }
}
