// Stand-in for com.tencent.tauth.Tencent (QQ SDK): a QQ share's activity result is passed to the
// listener as done (onComplete), so the app's follow-up runs; the stand-in reaches no QQ.
package com.tencent.tauth;

import android.content.Intent;

import com.tencent.connect.common.Constants;

public class Tencent {

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_QQ_SHARE || listener == null) {
            return false;
        }
        listener.onComplete(null);
        return true;
    }
}
