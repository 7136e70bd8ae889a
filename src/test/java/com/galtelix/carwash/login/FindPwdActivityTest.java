/*
 * Drives the forgotten-password flow from the login screen against the stub server, which is
 * started once for the class. The one test first opens the reset screen with a number the server
 * doesn't know and expects the not-registered toast. It then opens the screen again from the same
 * login screen with a known number, requests a code, and checks the button's countdown state.
 * Finally it types the code the stub server recorded, sets a new password, and checks both the
 * closing toast and the stored member record.
 */
package com.galtelix.carwash.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Reset the password (FindPwdActivity, opened from the login screen). */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Every login screen in this file is opened with the extra "source" set to 2.
     */
    private static LoginActivity login() {
        return AppRunner.show(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("source", 2));
    }

    @Test
    public void resetsThePasswordWithAnSmsCode() throws Exception {
        LoginActivity login = login();
        AppRunner.click(login.findViewById(R.id.forgetpwd_layout));
        // This first reset screen only serves to check the reply for an unknown number; it is left
        // open, and a second one is opened from the same login screen.
        FindPwdActivity unknown = AppRunner.follow(FindPwdActivity.class, 1000);
        ((EditText) unknown.findViewById(R.id.et_phone)).setText("13999990000");
        AppRunner.click(unknown.findViewById(R.id.btn_get_code));
        AppRunner.until(() -> "该手机号尚未注册".equals(AppRunner.toast()), 5000);

        AppRunner.click(login.findViewById(R.id.forgetpwd_layout));
        FindPwdActivity find = AppRunner.follow(FindPwdActivity.class, 1000);
        TextView getCode = find.findViewById(R.id.btn_get_code);
        ((EditText) find.findViewById(R.id.et_phone)).setText("13800000000");
        AppRunner.click(getCode);
        AppRunner.until(() -> "验证码发送成功".equals(AppRunner.toast()), 5000);
        // While the countdown runs, the button shows a seconds label and stops taking taps, so a
        // second request can't be sent meanwhile.
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isClickable());

        ((EditText) find.findViewById(R.id.et_code)).setText(StubServer.lastSmsCode("13800000000"));
        // The code is read from the stub server's record for this number, so the test works
        // whatever code was generated.
        AppRunner.click(find.findViewById(R.id.btn_next));
        // The first tap on next checks the code; the same button submits the new password only
        // once the password row is shown.
        AppRunner.until(() -> find.findViewById(R.id.rl_password).getVisibility() == View.VISIBLE, 5000);
        ((EditText) find.findViewById(R.id.et_password)).setText("newpw1");
        AppRunner.click(find.findViewById(R.id.btn_next));
        AppRunner.until(find::isFinishing, 5000);
        assertEquals("密码修改成功", AppRunner.toast());
        // The record is matched as raw JSON text, so this check relies on the phone field directly
        // preceding the password field in the stub's output.
        assertTrue(StubServer.records("members").contains("\"member_phone\":\"13800000000\",\"password\":\"newpw1\""));
    }
}
