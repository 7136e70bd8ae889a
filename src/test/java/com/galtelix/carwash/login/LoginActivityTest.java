/*
 * Tests logging in by SMS code: the login screen takes the phone number and the verify screen
 * takes the code. The stub server is started again before each test, the static logged-in flag is
 * cleared, and the SMS countdown is set to 30000, so every test begins logged out with fresh
 * server data. The first test enters through a screen that needs a login and comes back. Because
 * the finished screens' results are passed on by hand with returnResult, first from verify to
 * login and then from login to home, the order of those calls matters. The second test covers the
 * phone checks, the countdown, the voice code, a wrong code, and a code delivered by broadcast.
 */
package com.galtelix.carwash.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.order.OrderActivity;
import com.galtelix.carwash.util.AppHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Log in by SMS code: LoginActivity, then VerifyCodeActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void newProcess() throws Exception {
        AppRunner.startServer();
        AppHelper.loggedIn = false;
        // This value is static and outlives a single test; setting it here fixes the 30-second
        // countdown that the second test's label pattern and 30000 ms run depend on.
        VerifyCodeActivity.smsCountdownMs = 30000;
    }

    /** Hands the result that a finished screen set to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // Replays the finished screen's own starting intent as the request, together with the
        // result code and data read from its Robolectric shadow.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void aGatedScreenAsksForLoginAndComesBackWithTheNewMemberLoggedIn() throws Exception {
        HomeActivity home = AppRunner.home();
        AppRunner.click(home.findViewById(R.id.tab_message));
        AppRunner.run(500);
        AppRunner.click(home.findViewById(R.id.myOrderLayout)); // "我的订单" needs a logged-in user
        LoginActivity login = AppRunner.follow(LoginActivity.class, 1000);

        ((EditText) login.findViewById(R.id.username)).setText("13912345678");
        AppRunner.click(login.findViewById(R.id.login));
        VerifyCodeActivity verify = AppRunner.follow(VerifyCodeActivity.class, 10000);
        assertEquals("验证码发送成功", AppRunner.toast());
        assertTrue(AppRunner.texts(verify).contains("13912345678"));
        ((EditText) verify.findViewById(R.id.et_input_verify_code)).setText(StubServer.lastSmsCode("13912345678"));
        AppRunner.click(verify.findViewById(R.id.tv_submitButton));
        AppRunner.until(verify::isFinishing, 10000);
        // The verify result is handed on first; the login screen is expected to finish on it, and
        // only then is the login result handed to home.
        returnResult(verify, login);
        assertTrue(login.isFinishing());
        returnResult(login, home);

        assertTrue(AppHelper.loggedIn);
        assertEquals("13912345678", AppHelper.loadUser().getMember_phone());
        // the server made the member and set its city to the located one
        JsonObject member = null;
        // Scans every member record for the new phone number. If none matches, member stays null
        // and the city check below throws instead of failing an assertion.
        for (JsonElement m : JsonParser.parseString(StubServer.records("members")).getAsJsonArray()) {
            if ("13912345678".equals(m.getAsJsonObject().get("member_phone").getAsString())) {
                member = m.getAsJsonObject();
            }
        }
        // The city id must match the located city, which the server stored on the new member when
        // it created it.
        assertEquals("330100", member.get("city_id").getAsString());
        // the gate lets the user through now
        AppRunner.click(home.findViewById(R.id.myOrderLayout));
        // Once logged in, the gate starts the order screen directly; this is read from the next
        // started intent.
        assertEquals(OrderActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        // the login screen, opened again, holds the number last logged in with
        login = AppRunner.show(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals("13912345678", ((EditText) login.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void phoneChecksCountdownVoiceCodeWrongCodeAndACodeFromAnIncomingSms() throws Exception {
        LoginActivity login = AppRunner.show(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("source", 2));
        EditText phone = login.findViewById(R.id.username);
        AppRunner.click(login.findViewById(R.id.login));
        assertEquals("手机号不能为空", AppRunner.toast());
        phone.setText("1380000");
        AppRunner.click(login.findViewById(R.id.login));
        assertEquals("请输入11位手机号", AppRunner.toast());
        phone.setText("13800000000");
        AppRunner.click(login.findViewById(R.id.login));
        VerifyCodeActivity verify = AppRunner.follow(VerifyCodeActivity.class, 10000);

        // the SMS button counts down and can't be tapped until the countdown ends
        TextView smsLabel = verify.findViewById(R.id.tv_countdown_sms);
        AppRunner.run(2000);
        // After 2000 ms of a 30-second countdown, the label can read 28 or 27 seconds depending on
        // when the first tick fell, so the pattern accepts either digit.
        assertTrue(smsLabel.getText().toString().matches("重新获取\\(2[78]秒\\)"));
        assertFalse(verify.findViewById(R.id.ll_countdown_sms).isClickable());

        // a voice code: the server calls, the app says so
        AppRunner.click(verify.findViewById(R.id.ll_countdown_voice));
        AppRunner.until(() -> AppRunner.dialogTexts().contains("稍后将有来电呼入播放“语音验证码”"), 5000);
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        // This is the latest code recorded for the number. It serves both to build a wrong code
        // and for the final login.
        String code = StubServer.lastSmsCode("13800000000");

        // a wrong code: the server's message
        EditText codeInput = verify.findViewById(R.id.et_input_verify_code);
        // Always differs from the real code: "0000", unless the real code is "0000", in which case
        // "1111".
        codeInput.setText("0000".equals(code) ? "1111" : "0000");
        AppRunner.click(verify.findViewById(R.id.tv_submitButton));
        AppRunner.until(() -> "验证码错误".equals(AppRunner.toast()), 5000);
        assertFalse(verify.isFinishing());

        // Another 30000 ms passes the 30000 ms countdown even counting from its start, so the
        // label returns to its request text and the button takes taps again.
        AppRunner.run(30000);
        assertEquals("获取短信验证码", smsLabel.getText().toString());
        assertTrue(verify.findViewById(R.id.ll_countdown_sms).isClickable());

        // the code read from an incoming SMS comes as the app's own broadcast and fills the field
        verify.sendBroadcast(new Intent(verify.getString(R.string.smsFilter)).putExtra("num", code));
        AppRunner.run(100);
        assertEquals(code, codeInput.getText().toString());
        AppRunner.click(verify.findViewById(R.id.tv_submitButton));
        AppRunner.until(verify::isFinishing, 10000);
        assertTrue(AppHelper.loggedIn);
    }
}
