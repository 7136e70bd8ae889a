/*
 * Hosts InsuranceCustomFragment for a custom quote screen. onCreate reads insurance_id and type
 * from the intent and adds the fragment into line_content; when type is 2 it also fetches the
 * existing price through InsuranceHttpApi. The reply arrives in the MessageHandler, which hides
 * the loading view and passes a non-empty InsuranceDetail to the fragment. Leaving through back,
 * the title button or the calculating dialog runs finishWithResult, which picks the result code
 * from the same type value.
 */
package com.galtelix.carwash.insurance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseFragmentSwipeActivity;
import com.galtelix.carwash.bean.InsuranceDetail;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.InsuranceHttpApi;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.MessageHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.ConfirmDialog;

public class InsuranceCustomActivity extends BaseFragmentSwipeActivity{
	
	@Bind(R.id.tv_left)
	TextView tvLeft;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.line_content)
	LinearLayout lineContent;

	private String insuranceId;
    /**
     * -1 when the intent carries no type extra, which sends finishWithResult into its default
     * branch.
     */
    private int fromType;

	/**
	 * Handle for the in-flight price request. It is cancelled before a new request starts and
	 * again in onDestroy.
	 */
	private CancelToken request;
	private InsuranceCustomFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_customer);
        ButterKnife.bind(this);

		insuranceId = getIntent().getStringExtra("insurance_id");
        fromType = getIntent().getIntExtra("type",-1);

        initViews();
    }

    private void initViews(){
        tvTitle.setText("自定义报价");
        tvRight.setVisibility(View.GONE);
		// The fragment is created here, before requestPrice runs, so the fragment field is set by
		// the time the handler calls fillDetail.
		addFragment();
        if (fromType == 2) {
            requestPrice(insuranceId);
        }
    }

	private void addFragment(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		fragment = new InsuranceCustomFragment();
		fragment.setInsuranceId(insuranceId);
        fragment.setInsuranceType(fromType);
		transaction.add(R.id.line_content, fragment);
		// commitAllowingStateLoss lets the commit go through even after state has been saved. The
		// cost is that the transaction is lost if the activity is later restored.
		transaction.commitAllowingStateLoss();
	}

    /**
     * Cancels any earlier request first, so only the newest reply is awaited. The empty strings
     * and the fixed "4" are passed as they stand.
     */
    public void requestPrice(String InsuranceId) {
        if (request != null) {
            request.cancel();
        }
        showLoading();

		request = InsuranceHttpApi.getInstance().requestPrice(
										 CommonUtil.getMember().getMember_id(),
                "",
										 InsuranceId,
										 "",
										 "4",
										 handler);
    }

	@OnClick(R.id.tv_left)
	public void left() {
		onBackPressed();
	}
	
	/**
	 * Every message first dismisses the loading view. Only what 83 is then passed to
	 * handleResponse with operate type 0, which is the case onResponse handles.
	 */
	private Handler handler = new MessageHandler() {

		@Override
		public void handleMessage(Message msg) {
			dismissLoading();
			switch (msg.what) {
				case 83:
					handleResponse(msg, 0);

					break;

				default:
					break;
			}
		}

		@Override
		public void onResponse(Message msg, int operateType) {
			switch (operateType) {
				case 0:
					InsuranceDetail detail = (InsuranceDetail)msg.obj;
					// A null detail, or one with an empty define_id, is dropped, and the fragment
					// keeps its current contents.
					if (detail == null || StringUtils.isEmpty(detail.getDefine_id())) {
						return;
					}
					fragment.fillDetail(detail);
					break;

				default:
					break;
			}
		};
	};

    /**
     * Types 1 and 2 both set result 82. Any other value, including the -1 default, opens
     * InsuranceListActivity and sets 81.
     */
    public void finishWithResult(){
        switch (fromType) {
            case 1:
                setResult(82);
                break;
            case 2:
                setResult(82);
                break;
            default:
                openActivity(InsuranceListActivity.class, true);
                setResult(81);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        // Removing all pending messages and callbacks stops a late reply or the dialog's delayed
        // finish from running after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shown after submission. Back presses and outside touches do not close it. Dismissing it
     * schedules finishWithResult and finish through the handler.
     */
    public void showCalculatingDialog(){
        final ConfirmDialog dialog = new ConfirmDialog(InsuranceCustomActivity.this);
        dialog.setTitleText("温馨提示");
        dialog.setContent("提交资料成功，自定义报价计算中，请稍等...\n\n稍后我们会以短信的形式通知您计算结果", true);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs after 100 ms. Because the runnable goes through the same handler,
                // onDestroy's removeCallbacksAndMessages cancels it if the activity is destroyed
                // first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult();
                        finish();
                    }
                },100);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
