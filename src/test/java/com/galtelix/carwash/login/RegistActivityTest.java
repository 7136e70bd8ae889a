/*
 * Walks through registration from the login screen: phone number, SMS code, then the password
 * twice, all on one RegistActivity. Its single input and its next button change role with each
 * step. Before each test the stub server restarts, the login flag is cleared, home is shown so the
 * app has a location, and the registration screen is opened from login and kept in the fields. The
 * helper next types into the shared input and returns the toast once any loading dialog is gone,
 * while passwords fills the two password fields. One test ends at home logged in; the other checks
 * the server's rejections.
 */
package com.galtelix.carwash.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.LoadingDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Register: phone, SMS code, password twice (RegistActivity, opened from the login screen). */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /**
     * Both screens are set fresh by openFromLogin before each test, so no test sees another test's
     * screens.
     */
    private LoginActivity login;
    private RegistActivity regist;

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void openFromLogin() throws Exception {
        AppRunner.startServer();
        AppHelper.loggedIn = false;
        AppRunner.home(); // the app runs (located) when a screen asks for login
        login = AppRunner.show(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("source", 2));
        AppRunner.click(login.findViewById(R.id.regist_layout));
        regist = AppRunner.follow(RegistActivity.class, 1000);
    }

    /** Types into the step's field and taps "下一步"/"完成"; returns the last toast. */
    private String next(String text) throws Exception {
        // Null leaves the input untouched; this is used on the password step, whose fields are
        // filled by passwords instead.
        if (text != null) {
            ((EditText) regist.findViewById(R.id.regist_phone)).setText(text);
        }
        AppRunner.click(regist.findViewById(R.id.nextbutton));
        // The wait ends once the latest dialog is not a loading dialog or is no longer showing. It
        // therefore passes at once when no loading dialog appeared, as with checks made on the
        // device.
        AppRunner.until(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog)
                || !ShadowDialog.getLatestDialog().isShowing(), 10000); // the reply is in
        return AppRunner.toast();
    }

    private void passwords(String first, String second) {
        ((EditText) regist.findViewById(R.id.regist_password)).setText(first);
        ((EditText) regist.findViewById(R.id.regist_repeatpassword)).setText(second);
    }

    @Test
    public void registersTheMemberAndGoesHomeLoggedIn() throws Exception {
        assertEquals("手机号不能为空", next(""));
        assertEquals("请输入正确的手机号", next("12345"));
        next("13955556666");
        // Once a number is accepted, the same field takes the SMS code, as its changed hint shows.
        assertEquals("验证身份", ((EditText) regist.findViewById(R.id.regist_phone)).getHint().toString());
        next(StubServer.lastSmsCode("13955556666"));
        assertEquals(View.VISIBLE, regist.findViewById(R.id.step_two).getVisibility());
        assertEquals("完成", ((TextView) regist.findViewById(R.id.nextbutton)).getText().toString());

        passwords("abc123", "abc124");
        // Passwords that differ by their last character are rejected on the device.
        assertEquals("请输入相同的密码", next(null));
        passwords("abc12", "abc12");
        // Five characters is one below the six-character minimum.
        assertEquals("请至少输入6位密码", next(null));
        passwords("abc123", "abc123");
        next(null);
        assertTrue(AppRunner.dialogTexts().contains("注册成功，直接进入首页"));
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        AppRunner.follow(HomeActivity.class, 10000);
        AppRunner.run(500);
        assertTrue(regist.isFinishing());
        assertTrue(login.isFinishing());

        assertTrue(AppHelper.loggedIn);
        assertEquals("13955556666", AppHelper.loadUser().getMember_phone());
        assertTrue(StubServer.records("members").contains("\"member_phone\":\"13955556666\",\"password\":\"abc123\""));
    }

    @Test
    public void aWrongCodeAndAPhoneAlreadyRegisteredGetTheServersMessage() throws Exception {
        next("13800000000");
        String code = StubServer.lastSmsCode("13800000000");
        // The wrong code is built the same way as in the login test: "0000", or "1111" if the real
        // code happens to be "0000".
        assertEquals("验证码错误", next("0000".equals(code) ? "1111" : "0000"));
        next(code);
        passwords("abc123", "abc123");
        // An already registered number is only refused at the last step, and the password step
        // stays showing so the user can react.
        assertEquals("该手机号已注册", next(null));
        assertEquals(View.VISIBLE, regist.findViewById(R.id.step_two).getVisibility());
    }
}
