/*
 * Lets the editor action key on BaimaxActivity's question field send the question. Other action
 * codes return false, so the default handling for those keys goes on.
 */
package com.galtelix.carwash.baimax;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {

    final BaimaxActivity activity;

    SearchActionListener(BaimaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 2 is the value of EditorInfo.IME_ACTION_GO. The keyboard is hidden before submitQuestion
        // runs its login and length checks, and the event is then consumed.
        if (i == 2) {
            View v = activity.getWindow().peekDecorView();
            if (null != v) {
                InputMethodManager inputManger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManger.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            activity.submitQuestion();
            return true;
        }
        return false;
    }
}
