/*
 * Shows one message passed in the msg extra: a fixed type label, the date and time split from
 * create_time, and the formatted content. initViews finds the views before bindData fills them, so
 * that order must stay.
 */
package com.galtelix.carwash.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Msg;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;

public class MessageDetailActivity extends BaseActivity {

	private TextView titleView;
	private Msg message;

	private TextView typeView;
	private TextView dateView;
	private TextView timeView;
	private TextView contentView;

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_message_detail);
		message = (Msg) getIntent().getSerializableExtra("msg");
		stateList.add(message);
		if (bundle != null) {
			getInstanceState(bundle);
		}
		initViews();
		bindData();
	}

	private void bindData() {
		// Both branches set the same label, so every user_type reads as a system message.
		switch (message.getUser_type()) {
		case 0:
			typeView.setText("系统消息");
			break;
		default:
			typeView.setText("系统消息");
			break;
		}

		String date = message.getCreate_time();
		try {
			// create_time is split at spaces into date and time. A value with no space, or a null
			// one, throws, and both fields are left blank.
			String[] dates = date.split(" ");
			dateView.setText(dates[0]);
			timeView.setText(dates[1]);
		} catch (Exception e) {
			e.printStackTrace();
			dateView.setText("");
			timeView.setText("");
		}

		contentView.setText(StringUtils.formatText(message.getMsg_content()));
	}
	
	private void initViews() {
		// 设置标题
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("信息详情");
		// 设置返回键监听器
		TextView backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		// 隐藏右侧按钮
		TextView rightBtn = (TextView) findViewById(R.id.right);
		rightBtn.setVisibility(View.GONE);
		
		typeView = ((TextView) findViewById(R.id.msg_type));
		dateView = ((TextView) findViewById(R.id.date));
		timeView = ((TextView) findViewById(R.id.time));
		contentView = ((TextView) findViewById(R.id.content));
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500)) {
			return;
		}
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	
}
