/*
 * Checks that the manifest routes the QQ and Weibo SDK callback intents to the app's own screens,
 * then starts each screen as the SDK would. resolve asks the package manager which activity would
 * take an intent, and the test compares class names against that answer. The QQ screen is then
 * given share extras; it must finish and broadcast its result on the app's share action. The Weibo
 * screen must finish both after a share and when started without one.
 */
package com.galtelix.carwash.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galtelix.carwash.AppRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The QQ and Weibo share SDKs' callback screens are declared and answer. */
@RunWith(RobolectricTestRunner.class)
public class ShareResponseActivitiesTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Returns the class name of the activity the package manager picks for the intent, or null
     * when nothing matches, so a missing declaration fails as an inequality and not as an
     * exception.
     */
    private static String resolve(Intent intent) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    @Test
    public void sdkCallbacksReachTheScreensWhichReportTheShareAndClose() throws Exception {
        // setPackage limits resolution to this app, so another installed handler of the same
        // scheme cannot be picked instead.
        Intent qq = new Intent(Intent.ACTION_VIEW, Uri.parse("tencentYOUR_QQ_APP_ID://share"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(QQResponsActivity.class.getName(), resolve(qq));
        Intent weibo = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WeiBoResponseActivity.class.getName(), resolve(weibo));

        // the QQ screen shares what it was given and broadcasts the outcome (1 = done, type 3 = QQ)
        qq.putExtra("title", "洗车分享").putExtra("description", "一键下单").putExtra("webUrl", "http://127.0.0.1/page/share/app")
                .putExtra("imageUrl", "http://127.0.0.1/img/share.png");
        QQResponsActivity qqScreen = AppRunner.show(QQResponsActivity.class, qq);
        AppRunner.run(200);
        assertTrue(qqScreen.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // findFirst().get() throws when no broadcast carried the share action, so a QQ screen that
        // reports nothing fails the test here.
        Intent result = sent.stream().filter(i -> "com.galtelix.carwash.share".equals(i.getAction())).findFirst().get();
        assertEquals(1, result.getIntExtra("what", 0));
        assertEquals(3, result.getIntExtra("type", 0));

        // the Weibo screen closes after its share, and at once when asked for none
        WeiBoResponseActivity weiboScreen = AppRunner.show(WeiBoResponseActivity.class, new Intent(weibo).putExtra("isShare", true)
                .putExtra("description", "一键下单").putExtra("imageUrl", "http://127.0.0.1/img/share.png").putExtra("isUrlImage", true));
        AppRunner.run(200);
        assertTrue(weiboScreen.isFinishing());
        // Without the isShare extra the Weibo screen must already be finishing right after it is
        // shown, before any looper run.
        assertTrue(AppRunner.show(WeiBoResponseActivity.class, weibo).isFinishing());
    }
}
