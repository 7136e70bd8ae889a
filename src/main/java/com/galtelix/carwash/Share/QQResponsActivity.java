/*
 * Runs one QQ share and reports how it ended. start packs the share fields into intent extras, and
 * onCreate reads them back. onCreate records the fields in stateList, restores saved state if
 * there is any, and hands the fields to QQShareHelper with this activity as the listener. The
 * SDK's answer returns through onActivityResult to Tencent.onActivityResultData, which calls
 * onComplete, onCancel or onError. Each of those broadcasts a result code through sendResult and
 * then closes the activity.
 */
package com.galtelix.carwash.Share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQResponsActivity extends BaseActivity implements IUiListener {
    private QQShareHelper shareHelper;

    /**
     * The extra keys written here must match the ones onCreate reads; note that the isLocalUrl
     * argument travels under the key "isUrlImage".
     */
    public static void start(Activity act,String title, String content, String webPageUrl, String imgurl,boolean isLocalUrl) {
        Intent intent = new Intent(act, QQResponsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", content);
        intent.putExtra("webUrl", webPageUrl);
        intent.putExtra("imageUrl", imgurl);
        intent.putExtra("isUrlImage", isLocalUrl);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("description");
        String webPageUrl = intent.getStringExtra("webUrl");
        String imgurl = intent.getStringExtra("imageUrl");
        // A caller that leaves out the flag gets false.
        boolean isLocalUrl = intent.getBooleanExtra("isUrlImage",false);


        // The five values are appended in a fixed order (title, content, web URL, image URL, flag)
        // before any saved state is restored.
        stateList.add(title);
        stateList.add(content);
        stateList.add(webPageUrl);
        stateList.add(imgurl);
        stateList.add(isLocalUrl);
        shareHelper = new QQShareHelper(this);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        // The share starts on every onCreate, including when the activity is re-created with
        // savedInstanceState.
        shareHelper.share(title,content,webPageUrl,imgurl,isLocalUrl,this);

        spd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the QQ share request code is routed to the SDK; any other result is dropped here
        // without calling super.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onComplete(Object o) {
        Logger.log("onComplete");
        sendResult(1, 3);
    }

    @Override
    public void onCancel() {
        Logger.log("onCancel");
        sendResult(2, 3);
    }

    @Override
    public void onError(UiError uiError) {
        Logger.log("onError");
        sendResult(3, 3);
    }

    /**
     * ret is 1 for complete, 2 for cancel and 3 for error. type is always 3 from this class.
     * Receivers must listen on the same action, including AppHelper.actionSuffix.
     */
    public void sendResult(int ret, int type) {
        String broadcastAction = "com.galtelix.carwash.share" + AppHelper.actionSuffix;
        Intent intent = new Intent(broadcastAction);
        intent.putExtra("what", ret);
        intent.putExtra("type", type);
        sendBroadcast(intent);
        // The activity finishes only after the broadcast has gone out, so each share ends with
        // exactly one result broadcast from this instance.
        dpd();
        finish();
    }

}
