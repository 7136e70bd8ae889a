/*
 * Starts the app from the launcher through the splash to home, with the stub server's update
 * information changed through setUpdate, and checks the update dialogs that home shows. A newer
 * version is offered, and its download runs in UpdateService, reports progress in a notification,
 * completes, and is refused because the file isn't signed like the app. A forced update can't be
 * dismissed, and an equal version offers nothing. Before each test the server is restarted, the
 * static download progress is cleared, and the settings mark a returning user of version 1.
 */
package com.galtelix.carwash.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.login.SplashActivity;
import com.galtelix.carwash.main.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/** The app update offered on home from the server's update information. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void fresh() throws Exception {
        AppRunner.startServer();
        // downloadProgress is static and outlives a test, so it is cleared to make the check for
        // 100 come from this test's download.
        UpdateManager.downloadProgress = 0;
        // a returning user of this version: the guide was read on an earlier start
        BaseApplication.getInstance().getSettings().edit().putBoolean("isFirstIn", false).putInt("versioncode", 1).commit();
    }

    /** From the launcher to home; returns the dialog on top once home has settled. */
    private static Dialog startToHome() throws Exception {
        AppRunner.show(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The splash may take a while, so the wait allows up to 20000 ms; the 500 ms after it lets
        // home's update check answer and show its dialog.
        AppRunner.follow(HomeActivity.class, 20000);
        AppRunner.run(500);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void higherVersionOffersUpdateDownloadsAndRefusesUnsignedFile() throws Exception {
        // 2 is above the app's version code of 1, so an update is offered.
        StubServer.setUpdate("version_code", 2);
        Dialog prompt = startToHome();
        assertNotNull("no update offered", prompt);
        assertEquals("发现新版本", text(prompt, R.id.dialog_title));
        assertEquals("首个版本", text(prompt, R.id.dialog_message));
        assertEquals("立即更新", text(prompt, R.id.dialog_right_button));
        prompt.findViewById(R.id.dialog_right_button).performClick();

        // the download dialog; "后台下载" leaves the progress to the notification
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载新版本", text(progress, R.id.title));
        // Robolectric records a started service without running it, so the test takes the intent
        // and runs UpdateService itself.
        progress.findViewById(R.id.confirm).performClick();
        AppRunner.run(50);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppRunner.until(() -> shadowOf(nm).getAllNotifications().size() > 0, 5000);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so the label
        // can be read.
        View bar = shown.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        String label = ((TextView) bar.findViewById(R.id.title)).getText().toString();
        assertTrue(label, label.startsWith("下载进度："));
        // a tap on it opens the app
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // the whole file comes, is checked, and is refused: it isn't signed like the app
        AppRunner.until(() -> "下载失败".equals(titleOfLatest()), 10000);
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), UpdateManager.appName);
        // Over 64 KiB on disk and a progress of 100 show that the whole file arrived before the
        // refusal.
        assertTrue(apk.length() > 64 * 1024);
        assertEquals(100, UpdateManager.downloadProgress);
        AppRunner.until(() -> shadowOf(nm).getAllNotifications().isEmpty(), 5000);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("重新下载", text(refused, R.id.dialog_right_button));
        assertEquals("取消下载", text(refused, R.id.dialog_left_button));
        // Only the installer intent is checked for; other started intents may pass.
        assertNoInstaller();
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndEqualVersionOffersNothing() throws Exception {
        // the seed's version equals the app's: nothing offered
        assertEquals(1, BaseApplication.getInstance().getVersionCode());
        Dialog none = startToHome();
        // Passes when there is no dialog, when it isn't showing, or when it is some other dialog.
        assertTrue(none == null || !none.isShowing() || !text(none, R.id.dialog_title).startsWith("发现新版本"));

        // The server is restarted so the forced version is set on fresh update information.
        AppRunner.startServer();
        StubServer.setUpdate("version_code", 3);
        StubServer.setUpdate("if_forced_update", 1);
        Dialog forced = startToHome();
        assertEquals("发现新版本，需要更新后才能使用", text(forced, R.id.dialog_title));
        assertEquals("退出应用", text(forced, R.id.dialog_left_button));
        // A back press leaves the forced dialog showing.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.dialog_right_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // In forced mode the progress dialog offers cancelling, not a background download.
        assertEquals("取消下载", text(progress, R.id.confirm));
        AppRunner.until(() -> "下载失败".equals(titleOfLatest()), 10000);
        assertNoInstaller();
    }

    private static String titleOfLatest() {
        Dialog d = ShadowDialog.getLatestDialog();
        View title = d == null ? null : d.findViewById(R.id.dialog_title);
        // Null when no dialog has been shown, when it has no title view, or when it is no longer
        // showing.
        return title instanceof TextView && d.isShowing() ? ((TextView) title).getText().toString() : null;
    }

    private static void assertNoInstaller() {
        for (Intent i; (i = AppRunner.nextStarted()) != null; ) {
            assertFalse("installer opened", "application/vnd.android.package-archive".equals(i.getType()));
        }
    }
}
