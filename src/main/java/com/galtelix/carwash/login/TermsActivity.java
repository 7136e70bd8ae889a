/*
 * Shows the service terms. It sets the title, hides the page indicator, wires the back button and
 * asks ApiClient for the terms text. The reply goes to TermsHandler, which is built with this
 * activity and can reach the package-visible termsView.
 */
package com.galtelix.carwash.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.http.ApiClient;

public class TermsActivity extends BaseActivity {
	TextView termsView;
	private Handler handler = new TermsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms);
		// 返回键
		findViewById(R.id.back_top).setOnClickListener(
				new TermsBackClickListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("服务条款");
		findViewById(R.id.tv_page).setVisibility(View.GONE);

		termsView = (TextView) findViewById(R.id.terms_content);

		ApiClient.getInstance().getTerms(handler);
	}

}
