/*
 * Handles the keyboard's Go action on the first two registration steps. It hides the soft
 * keyboard, then reads the activity's step field. At step 0 it checks the phone and sends a code;
 * at step 1 it checks the entered SMS code. At any other step it only hides the keyboard, yet
 * still reports the event as handled.
 */
package com.galtelix.carwash.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 下一步
 */
class RegistNextEditorActionListener implements TextView.OnEditorActionListener {

    final RegistActivity activity;

    RegistNextEditorActionListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // 值隐藏键盘
            View focused = activity.getWindow().peekDecorView();
            // peekDecorView can return null before the window's view exists, so the keyboard is
            // hidden only when a window token is available.
            if (focused != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }

            if (activity.step == 0) {
                activity.checkPhoneAndSend();
            } else if (activity.step == 1) {
                activity.checkSmsCode();// 检查验证码输入是否正确
            }
            handled = true;
        }
        return handled;
    }
}
