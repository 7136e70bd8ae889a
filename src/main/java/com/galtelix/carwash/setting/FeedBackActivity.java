/*
 * One text-entry screen that serves three uses, chosen by the "source" extra. Source 2 submits a
 * complaint about the passed order through CarWashApi. Source 1 returns the typed "more
 * requirements" text to the caller with code 63, without a network call. Any other value,
 * including a missing extra (-1), sends general feedback through ApiClient. FeedBackHandler passes
 * server replies to handleResult, which acts on msg.arg1 and a code. The keyboard is shown 300 ms
 * after creation.
 */
package com.galtelix.carwash.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.PhotoAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.NannyOrder;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

import java.util.ArrayList;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends BaseActivity {
	private TextView headerAction;

    private NannyOrder orderData;
    private int source;

	private EditText contentInput;
	private GridView imageGrid;

	private TextView sendButton;
	private TextView hintView;

	private TextView tipView;
	private String content;

    private Handler handler = new FeedBackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		source = getIntent().getIntExtra("source", -1);
		orderData = (NannyOrder) getIntent().getSerializableExtra("nannyOrder");
		content = getIntent().getStringExtra("content");
		stateList.add(source);
		stateList.add(orderData);
		stateList.add(content);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		initViews();
		handler.postDelayed(new FeedBackKeyboardRunnable(this), 300);
	}
	
	private void initViews(){
		findViewById(R.id.nav_left_button).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.title);
        headerAction = (TextView) findViewById(R.id.nav_btn_right);
		sendButton = (TextView) findViewById(R.id.btnlogin);
		hintView = (TextView) findViewById(R.id.tv_offer);
		tipView = (TextView) findViewById(R.id.tipView);
		contentInput = (EditText) findViewById(R.id.et_content);
		imageGrid = (GridView) findViewById(R.id.gv_photos);
		PhotoAdapter photoAdapter = new PhotoAdapter(this);
		ArrayList<String> list = new ArrayList<String>();
		imageGrid.setAdapter(photoAdapter);
		// The default branch covers every source other than 1 and 2, including -1 when no source
		// extra was passed.
		switch (source) {
		default:
			titleView.setText("意见反馈");
            headerAction.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			sendButton.setOnClickListener(this);
			break;

		case 1:
			titleView.setText("更多需求");
            headerAction.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			sendButton.setOnClickListener(this);
			contentInput.setHint("请输入更多需求");
			// Text entered earlier is restored, and the cursor is placed at its end.
			if (!StringUtils.isEmpty(content)) {
				contentInput.setText(content);
				contentInput.setSelection(content.length());
			}

			break;

		case 2:
			titleView.setText("投诉");
            headerAction.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			sendButton.setOnClickListener(this);
			contentInput.setHint("请输入投诉理由");
			sendButton.setText("提交投诉");
			hintView.setVisibility(View.VISIBLE);
			break;
		}
		contentInput.setOnEditorActionListener(new FeedBackEditorActionListener(this));
	}

    protected void submitFeedback() {
		// Source 1 skips all validation, so even empty text is returned with code 63.
		if (source==1) {
			Intent intent = new Intent();
			intent.putExtra("more", contentInput.getText().toString());
			setResult(63, intent);
			finish();
		} else if (StringUtils.isEmpty(contentInput.getText().toString())) {
			Toaster.show(
					this,
					source == 2 ? "请输入投诉的理由" : "请输入反馈的内容",
					Toast.LENGTH_SHORT);
		} else if (contentInput.getText().toString().length() < 5) {
			Toaster.show(this, "请至少输入5个字符", Toast.LENGTH_SHORT);
		} else if (contentInput.getText().toString().length() > 200) {
			Toaster.show(this, "请不要超出200个字符", Toast.LENGTH_SHORT);
		} else {
			spd();
			// A complaint without order data falls through to the general feedback call.
			if (source == 2 && orderData != null) {
				CancelToken cancelToken = CarWashApi.getInstance().submitComplaint(
						orderData.getCar_wash_id(), orderData.getOrder_id(),
						AppHelper.loadUser().getMember_id(),
						contentInput.getText().toString(), handler);
				asyncHandlers.add(cancelToken);
			}else {
                CancelToken cancelToken = ApiClient.getInstance().submitFeedback(
                        AppHelper.loadUser().getMember_id(),
                        contentInput.getText().toString(), handler);
                asyncHandlers.add(cancelToken);
            }
		}
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500L))
			return;
		switch (v.getId()) {
		case R.id.nav_left_button:
			onBackPressed();
			break;
		case R.id.btnlogin:
        // Both buttons submit. The header action is hidden in every mode, so in practice only the
        // bottom button triggers this.
        case R.id.nav_btn_right:
			submitFeedback();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The soft keyboard is hidden before the screen is left.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		super.onBackPressed();
	}
	
	/**
	 * The progress dialog is dismissed first for every reply. arg1 7 is success: code 0 thanks the
	 * user and finishes after 200 ms via FeedBackFinishRunnable, while code 1 sets result 77 and
	 * finishes at once. arg1 8 and 10 show msg.obj as text, or a fixed server or network message
	 * when it is empty.
	 */
	protected void handleResult(Message msg, int code) {
		dpd();
		
		switch (msg.arg1) {
		
			case 7:
				switch (code) {
				case 0:
					Toaster.show(this, "感谢您的反馈",
							Toast.LENGTH_SHORT);
					Handler handler = new Handler();
					handler.postDelayed(new FeedBackFinishRunnable(this), 200);
					break;
				case 1:
					Toaster.show(baseActivity, "投诉提交成功", Toast.LENGTH_SHORT);
					// The result has to be set before finish(), or the caller would not receive
					// it.
					finishWithResult();
					finish();
					break;
				default:
					break;
				}
				break;
			case 8:
				String message = (String)msg.obj;
				if(!StringUtils.isEmpty(message)){
					Toaster.show(baseActivity, message, Toast.LENGTH_SHORT);
				}else {
					Toaster.show(baseActivity, "服务器出错", Toast.LENGTH_SHORT);
				}
				break;
			case 10:
				String excep = (String)msg.obj;
				if(!StringUtils.isEmpty(excep)){
					Toaster.show(baseActivity, excep, Toast.LENGTH_SHORT);
				}else {
					Toaster.show(baseActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
				}
				break;

		default:
			break;
		}
	}
	
	/**
	 * Code 77 with "isDone" true tells the caller that the complaint was accepted.
	 */
	private void finishWithResult(){
		Intent intent = new Intent();
		intent.putExtra("isDone", true);
		setResult(77, intent);
	}
}
