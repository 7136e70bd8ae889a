/*
 * Opens the terms screen from the login screen and waits until the content view shows text fetched
 * from the stub server. It then checks the screen's title among its visible texts. There is one
 * test, and the server is started once for the class.
 */
package com.galtelix.carwash.login;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The terms (TermsActivity, opened from the login screen). */
@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void theTermsShowTheServersText() throws Exception {
        LoginActivity login = AppRunner.show(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("source", 2));
        AppRunner.click(login.findViewById(R.id.terms));
        TermsActivity terms = AppRunner.follow(TermsActivity.class, 1000);
        // The content arrives after a server reply, so the test waits for a phrase from the
        // server's text instead of checking at once.
        AppRunner.until(() -> ((TextView) terms.findViewById(R.id.terms_content)).getText().toString()
                .contains("余额不可提现"), 5000);
        assertTrue(AppRunner.texts(terms).contains("服务条款"));
    }
}
