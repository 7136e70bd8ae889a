/*
 * Submits the evaluation when the comment field's keyboard action is Go. Before submitting, it
 * hides the soft keyboard using the window's decor view token, if that view exists.
 */
package com.galtelix.carwash.evaluate;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class EditorActionSubmitListener implements TextView.OnEditorActionListener {

    final EvaluateActivity activity;

    EditorActionSubmitListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the Go action; any other action returns false, so the field's
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            View focusedView = activity.getWindow().peekDecorView();
            if (null != focusedView) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            activity.submitEvaluation();
            return true;
        }
        return false;
    }

}
