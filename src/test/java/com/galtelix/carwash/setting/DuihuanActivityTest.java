/*
 * Drives the coupon exchange screen in Robolectric against the stub server, with a fresh server
 * and a logged-in member before each test. Each test types a code with exchangeCode and reads the
 * answer either from the screen's next started intent or from the latest dialog through
 * dialogText, which AppRunner.until polls because the server answers asynchronously. A code with a
 * page of its own finishes the screen and opens that page. A refused code leaves the screen open.
 * A code without a page shows the server's message and then closes the screen.
 */
package com.galtelix.carwash.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.recharge.ShareUrlActivity;
import com.galtelix.carwash.util.AppHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Exchanging a code for a coupon (Mine panel, "兑换码"). */
@RunWith(RobolectricTestRunner.class)
public class DuihuanActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    private DuihuanActivity exchange;

    @Before
    public void open() throws Exception {
        // Restarted before each test as well as once per class, so each test starts from the
        // server's seeded records and the second CARE50 exchange sees only this test's first one.
        AppRunner.startServer();
        AppRunner.login("13800000000");
        // Drains the intents the login started, so the nextStarted at the end of a test returns
        // the exchange screen's own intent.
        while (AppRunner.nextStarted() != null) {
            // the login's screens
        }
        exchange = AppRunner.show(DuihuanActivity.class, new Intent(RuntimeEnvironment.getApplication(), DuihuanActivity.class));
    }

    @Test
    public void aValidCodeIsAcceptedAndItsPageOpens() throws Exception {
        exchangeCode("WASH2024");
        // The page is started only as the screen finishes, so waiting for isFinishing (up to 5000
        // ms) makes the next intent the page.
        AppRunner.until(exchange::isFinishing, 5000);
        Intent page = AppRunner.nextStarted();
        assertEquals(ShareUrlActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("share_order_url").endsWith("/page/code/wash"));
        // Checks the server side: the member's coupon list, asked for with the stored user's
        // token, now names the exchanged coupon.
        String coupons = AppRunner.post("/serviceCode/service/list", "member_id", "M0001", "service_type", "0",
                "token", AppHelper.loadUser().getToken());
        assertTrue(coupons, coupons.contains("兑换洗车券"));
    }

    @Test
    public void theServerSaysWhyACodeIsRefused() throws Exception {
        // With the field empty, the click only gives a toast.
        AppRunner.click(exchange.findViewById(R.id.btnlogin));
        assertEquals("请输入兑换码", AppRunner.toast());

        exchangeCode("NOSUCH1");
        AppRunner.until(() -> "兑换码不存在".equals(dialogText()), 5000);
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        // The 300 ms lets the button's click handler run before the screen's state is read.
        AppRunner.run(300);
        assertFalse(exchange.isFinishing());

        // a code without a page of its own: the server's message, then the screen closes
        exchangeCode("CARE50");
        AppRunner.until(() -> "兑换成功，获得兑换保养券".equals(dialogText()), 5000);
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        AppRunner.run(300);
        assertTrue(exchange.isFinishing());

        // The first screen has finished, so a new one is opened; the server remembers CARE50, so
        // the same code is now refused as already exchanged.
        DuihuanActivity again = AppRunner.show(DuihuanActivity.class, new Intent(RuntimeEnvironment.getApplication(), DuihuanActivity.class));
        exchange = again;
        exchangeCode("CARE50");
        AppRunner.until(() -> "您已兑换过该兑换码".equals(dialogText()), 5000);
    }

    private void exchangeCode(String code) throws Exception {
        ((EditText) exchange.findViewById(R.id.et_pwd)).setText(code);
        AppRunner.click(exchange.findViewById(R.id.btnlogin));
    }

    /**
     * Reads the latest dialog even if it was dismissed, and gives null before any dialog; the
     * expected texts differ at each step, so an earlier dialog never matches a later wait.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
