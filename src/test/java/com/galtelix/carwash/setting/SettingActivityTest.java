/*
 * Walks a logged-in member from home into settings and through each screen it opens, checking the
 * UI and the stub server's records, which StubServer.records returns as JSON text. Each test
 * begins with a restarted server and a new login, and openSettings reaches SettingActivity by the
 * Mine tab and the title's right button. password() reads the member's stored password, so a test
 * can tell whether a change reached the server. dialogMessage counts only a dialog that is showing
 * now. Some screens are opened directly with AppRunner.show or with Robolectric controllers, so
 * their lifecycle can be driven by hand.
 */
package com.galtelix.carwash.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.main.HomeActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Settings, from the Mine tab: password, feedback, sharing the app, the city, the logout question. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void loggedIn() throws Exception {
        // A fresh server per test matters here: changePassword stores 654321, while
        // formsAnswerWithTheirMessages expects the seeded 123456.
        AppRunner.startServer();
        AppRunner.login("13800000000");
    }

    private static SettingActivity openSettings() throws Exception {
        HomeActivity home = AppRunner.home();
        AppRunner.click(home.findViewById(R.id.tab_message));
        // The 500 ms lets the tab switch finish, so the title button belongs to the Mine panel
        // when it is clicked.
        AppRunner.run(500);
        AppRunner.click(home.findViewById(R.id.titleRightButton));
        return AppRunner.follow(SettingActivity.class, 5000);
    }

    private static String password() {
        // Takes the first member record; the tests compare it with 123456 or 654321 to see whether
        // a password request changed it.
        return JsonParser.parseString(StubServer.records("members")).getAsJsonArray().get(0).getAsJsonObject()
                .get("password").getAsString();
    }

    /** The message of the dialog showing now, or null. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed earlier dialog counts as none, so the share-success dialog can't answer the
        // later logout check.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void feedbackShareAndCity() throws Exception {
        SettingActivity settings = openSettings();
        assertTrue(AppRunner.texts(settings).contains("杭州"));
        AppRunner.click(settings.findViewById(R.id.setting_city_pick));
        ShadowActivity.IntentForResult city = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CityChooseActivity.class.getName(), city.intent.getComponent().getClassName());
        assertEquals(43, city.requestCode);
        // Drains the city screen's intent, so the later follow calls see the feedback and share
        // screens and not this one.
        while (AppRunner.nextStarted() != null) {
            // the city screen is s8's: only its start is checked here
        }

        AppRunner.click(settings.findViewById(R.id.setting_feedback));
        FeedBackActivity feedback = AppRunner.follow(FeedBackActivity.class, 5000);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间洗车服务");
        AppRunner.click(feedback.findViewById(R.id.btnlogin));
        // The feedback screen finishes only after sending; the record fragment then shows that the
        // member id and the typed text both reached the server.
        AppRunner.until(feedback::isFinishing, 5000);
        assertEquals("感谢您的反馈", AppRunner.toast());
        assertTrue(StubServer.records("feedbacks").contains("\"member_id\":\"M0001\",\"feedback_content\":\"希望增加夜间洗车服务\""));

        AppRunner.click(settings.findViewById(R.id.setting_share));
        ShareActivity share = AppRunner.follow(ShareActivity.class, 5000);
        // The share popup appears after a delay (300 ms, per the next test), so the 500 ms wait
        // lets it show.
        AppRunner.run(500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The stubbed one-key share reports this share as completed on the main thread, which
        // makes the app show its success dialog and report the share to the server.
        popup.getContentView().findViewById(R.id.share_wx_friends).performClick();
        AppRunner.until(() -> "分享成功".equals(dialogMessage()), 5000);
        // Exactly one share is counted, under the key the server builds for this member.
        AppRunner.until(() -> StubServer.records("shareCounts").equals("{\"M0001/2\":1}"), 5000);
        assertFalse(share.isFinishing());

        // logging out asks first (the dialog's button labels are blank in the code, so it offers no button to confirm)
        AppRunner.click(settings.findViewById(R.id.setting_logout));
        assertEquals("是否确认退出登录", dialogMessage());
    }

    @Test
    public void leavingTheShareScreenLeavesNoPopup() throws Exception {
        SettingActivity settings = openSettings();
        AppRunner.click(settings.findViewById(R.id.setting_share));
        // Takes the intent without following it, so the test can build the share screen itself and
        // control its lifecycle.
        Intent intent = AppRunner.nextStarted();
        // back before the popup's 300 ms: it never shows
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        share.get().onBackPressed();
        share.pause().stop().destroy();
        // Runs past the popup's delay after the screen is destroyed; any show still pending would
        // fire here.
        AppRunner.run(500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup == null || !popup.isShowing());
        // a popup that shows closes with the screen
        share = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        AppRunner.run(500);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        share.pause().stop().destroy();
        // Destroying the screen while the popup is showing dismisses it.
        assertFalse(popup.isShowing());
    }

    @Test
    public void changePassword() throws Exception {
        SettingActivity settings = openSettings();
        AppRunner.click(settings.findViewById(R.id.setting_change_pwd));
        PwdFixActivity pwd = AppRunner.follow(PwdFixActivity.class, 5000);
        ((EditText) pwd.findViewById(R.id.pwd_old_edit)).setText("1234567");
        ((EditText) pwd.findViewById(R.id.pwd_new_edit)).setText("654321");
        // Submitting with a wrong old password gives a toast, and the stored password stays
        // 123456.
        AppRunner.click(pwd.findViewById(R.id.header_goto_text));
        AppRunner.until(() -> "原密码错误".equals(AppRunner.toast()), 5000);
        assertEquals("123456", password());

        ((EditText) pwd.findViewById(R.id.pwd_old_edit)).setText("123456");
        AppRunner.click(pwd.findViewById(R.id.header_goto_text));
        Intent login = null;
        // Polls in 50 ms steps for up to 5000 ms, rather than following, so the raw intent and its
        // changepwd extra can be read.
        for (long t = 0; login == null && t < 5000; t += 50) {
            AppRunner.run(50);
            login = AppRunner.nextStarted();
        }
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("changepwd", false));
        assertTrue(pwd.isFinishing());
        // A successful change sends the member back to login, finishes the form and stores the new
        // password.
        assertEquals("654321", password());
    }

    @Test
    public void formsAnswerWithTheirMessages() throws Exception {
        FeedBackActivity feedback = AppRunner.show(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        AppRunner.click(feedback.findViewById(R.id.btnlogin));
        assertEquals("请输入反馈的内容", AppRunner.toast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("很好");
        AppRunner.click(feedback.findViewById(R.id.btnlogin));
        // "很好" is two characters, below the five the form asks for, so nothing is sent, as the
        // empty feedbacks list shows.
        assertEquals("请至少输入5个字符", AppRunner.toast());
        assertEquals("[]", StubServer.records("feedbacks"));

        // the password form refuses an empty or short entry before any request (its texts are the app's own)
        PwdFixActivity pwd = AppRunner.show(PwdFixActivity.class, new Intent(RuntimeEnvironment.getApplication(), PwdFixActivity.class));
        // The messages are counted rather than matched, so this check doesn't depend on the app's
        // wording.
        int shown = ShadowToast.shownToastCount();
        ((EditText) pwd.findViewById(R.id.pwd_new_edit)).setText("654321");
        AppRunner.click(pwd.findViewById(R.id.header_goto_text));
        // An empty old password gives one toast.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        ((EditText) pwd.findViewById(R.id.pwd_old_edit)).setText("123456");
        ((EditText) pwd.findViewById(R.id.pwd_new_edit)).setText("6543");
        AppRunner.click(pwd.findViewById(R.id.header_goto_text));
        // A four-character new password ("6543") gives a second toast; the 500 ms wait shows that
        // no request later finishes the form or changes the password.
        AppRunner.run(500);
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertFalse(pwd.isFinishing());
        assertEquals("123456", password());
    }
}
