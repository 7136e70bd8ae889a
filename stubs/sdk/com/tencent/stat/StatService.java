// Stand-in for com.tencent.stat.StatService (Tencent MTA statistics SDK): page visits are not
// recorded or sent anywhere.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
