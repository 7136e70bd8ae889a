// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (WeChat SDK): the user never pays. The
// handle reports a WeChat that supports payment (API level 0x22000001, the level the code asks
// for), so the app creates the order on its server; a payment request then ends as one the user
// cancelled: the broadcast that the app's pay-result receivers wait for ("ConstantsAPI.COMMAND_PAY_BY_WX",
// extra "code" = -2, WeChat's user-cancel code) is sent to this app, where the WeChat app's answer
// would have arrived.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final int SUPPORTED_API = 0x22000001;
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return SUPPORTED_API;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof PayReq) {
                    Intent intent = new Intent("ConstantsAPI.COMMAND_PAY_BY_WX");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("code", ERR_USER_CANCEL);
                    context.sendBroadcast(intent);
                }
                return true;
            }
        };
    }
}
