/*
 * A gift-code exchange screen. The user types a code, and submitExchange sends it with the
 * logged-in member id to checkExchangeCode. The reply goes to DuihuanHandler. showMessage displays
 * result dialogs, and its goBack flag is passed to DuihuanDismissListener. The soft keyboard is
 * brought up by KeyboardShowRunnable 300 ms after creation.
 */
package com.galtelix.carwash.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;

public class DuihuanActivity extends BaseActivity {
    private TextView backButton;
    private TextView titleView;
    private EditText codeInput;
    private TextView exchangeButton;
    ImageView clearButton;

    /**
     * The handler is created with the instance, so onCreate can post the delayed keyboard runnable
     * on it.
     */
    Handler handler = new DuihuanHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_gift);
        initViews();
        // The short delay runs the keyboard runnable after the layout set just above is in place.
        handler.postDelayed(new KeyboardShowRunnable(this), 300);

    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.nav_left_button);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("礼品兑换");
        exchangeButton = (TextView) findViewById(R.id.btnlogin);
        exchangeButton.setOnClickListener(this);
        findViewById(R.id.nav_btn_right).setVisibility(View.GONE);
        clearButton = (ImageView) findViewById(R.id.clear_phone);
        clearButton.setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.et_pwd);
        codeInput.addTextChangedListener(new DuihuanTextWatcher(this));
        codeInput.setOnEditorActionListener(new DuihuanEditorActionListener(this));
    }

    final void hideKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    final void submitExchange() {
        // An empty code only shows a toast, and no request is sent. Otherwise the text is sent
        // exactly as it was typed.
        if (StringUtils.isEmpty(codeInput.getText().toString())) {
            Toaster.show(baseActivity, "请输入兑换码", Toast.LENGTH_SHORT);
        } else {
            spd();
            CancelToken cancelToken = ApiClient.getInstance().checkExchangeCode(
                    codeInput.getText().toString(), AppHelper.loadUser().getMember_id(), handler);
            asyncHandlers.add(cancelToken);
        }
    }

    /**
     * The dialog can be closed by its button, by back or by an outside touch.
     * DuihuanDismissListener receives goBack in every case because it is attached as the dismiss
     * listener.
     */
    public void showMessage(String message, final boolean goBack) {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(message, true);
        dialog.setRightButton("确定", new DuihuanDismissClickListener(this, dialog), true);
        dialog.setOnDismissListener(new DuihuanDismissListener(this, goBack));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Taps that land within 500 ms of a previous one are ignored.
        if (AppHelper.isWithinDebounce(500L))
            return;
        switch (v.getId()) {
            case R.id.nav_left_button:
                onBackPressed();
                break;
            case R.id.btnlogin:
                submitExchange();
                break;
            case R.id.clear_phone:
                codeInput.setText("");
                break;
            default:
                break;
        }
    }
}
