/*
 * Orders a shop's wash service in which the member swaps the preselected coupon for a second one
 * redeemed with an exchange code, then pays. Setup and the final checks call the server directly
 * through AppRunner.post, while the coupon choice goes through the app's screens. The coupon
 * list's result is handed back to the order screen with receiveResult. The payment split is read
 * from the confirmation dialog and from the order the server recorded.
 */
package com.galtelix.carwash.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.util.AppHelper;
import com.google.gson.Gson;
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

import java.util.Arrays;

/** The member's coupons for a service, one chosen on the coupon list and paid with on the order. */
@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    private String token;

    @Before
    public void loggedIn() throws Exception {
        // The server is started once for the class and again before each test. Home and login
        // follow, so each test begins logged in with its own token.
        AppRunner.startServer();
        AppRunner.home();
        AppRunner.login("13800000000");
        token = AppHelper.loadUser().getToken();
    }

    @Test
    public void aCouponChosenOnTheListPaysPartOfTheWash() throws Exception {
        // a second wash coupon (20 yuan) from an exchange code
        AppRunner.post("/serviceCode/service/checkCode", "code", "WASH2024", "member_id", "M0001", "token", token);
        // The first shop in the wash list near the given point is the one ordered from. It reaches
        // the screen as a CarShop built from the server's JSON.
        JsonObject shop = data(AppRunner.post("/carWash/service/list", "longitude", "120.155070", "latitude", "30.274085",
                "page_index", "1", "page_size", "10", "city_id", "330100", "service", "1", "service_type", "0", "token", token))
                .getAsJsonArray().get(0).getAsJsonObject();
        OrderRechargeActivity order = AppRunner.show(OrderRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderRechargeActivity.class)
                        .putExtra("carshop", new Gson().fromJson(shop, CarShop.class)));
        AppRunner.until(() -> order.couponUsed && order.carList != null, 5000); // the shop's coupon, the member's cars
        AppRunner.run(1000);

        AppRunner.click(order.findViewById(R.id.payment_layout)); // "更换优惠券"
        CouponsActivity coupons = AppRunner.follow(CouponsActivity.class, 3000);
        AppRunner.until(() -> coupons.couponAdapter.getCount() == 2, 5000);
        assertTrue(AppRunner.texts(coupons).containsAll(Arrays.asList("洗车券", "兑换洗车券", "¥20")));
        ListView list = coupons.listView.getRefreshableView();
        // The two coupons may come in either order, so the test looks up the index of the redeemed
        // one instead of assuming it.
        int chosen = coupons.couponAdapter.getCode(0).getCode_name().equals("兑换洗车券") ? 0 : 1;
        list.performItemClick(null, chosen + 1, 0); // the list's first row is the pull-to-refresh header
        assertTrue(coupons.isFinishing());
        shadowOf(order).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());

        assertTrue(AppRunner.texts(order).containsAll(Arrays.asList("兑换洗车券", "20元")));
        AppRunner.click(order.findViewById(R.id.pay_btn));
        // 20 yuan comes from the coupon and 5 from the balance, and the balance shown is then
        // expected to read 495.00.
        assertEquals("余额支付5，\n优惠券支付20元，\n\n微信支付0元，确认支付？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        AppRunner.until(() -> "495.00".equals(((TextView) order.findViewById(R.id.order_balance)).getText().toString()), 5000);
        JsonObject placed = data(AppRunner.post("/order/service/list", "member_id", "M0001", "page_index", "1",
                "page_size", "10", "type", "1", "token", token)).getAsJsonArray().get(0).getAsJsonObject();
        // The server's newest order must name the redeemed coupon and record only the 5 paid from
        // the balance.
        assertEquals("兑换洗车券", placed.get("code_name").getAsString());
        assertEquals("5.00", placed.get("pay_money").getAsString());
    }

    private static JsonElement data(String reply) {
        // Each reply wraps its payload in a data member, and this returns that member whether it
        // is an array or an object.
        return JsonParser.parseString(reply).getAsJsonObject().get("data");
    }
}
