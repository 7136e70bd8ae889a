/*
 * Fills the terms screen with agreement text. Request code 55 is dispatched as response type 0.
 * handleResult then takes the Desc reply's agreement description, formats it with
 * StringUtils.formatText and sets it on termsView. Other codes and types are ignored.
 */
package com.galtelix.carwash.login;

import android.os.Message;

import com.galtelix.carwash.bean.Desc;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;

class TermsHandler extends MessageDispatchHandler {

    final TermsActivity activity;

    TermsHandler(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 55:
                dispatch(msg, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResult(Message msg, int responseType) {
        switch (responseType) {
            case 0:
                Desc desc = (Desc) msg.obj;
                activity.termsView.setText(StringUtils.formatText(desc
                        .getAgreement_desc()));
                break;
            default:
                break;
        }
    }
}
