/*
 * Drives the order screen for a wash shop against the stub server, logged in and holding the
 * session token in a field that the server-query helpers send. Each test opens
 * OrderRechargeActivity through openWashShop with the first shop from the shop list, switches
 * payment options, presses pay and confirms the dialog. Results are checked on the screen and then
 * on the server through the order list, the member record and the payment check. The dialog
 * helpers always read the newest dialog, so each step relies on the one before it having shown its
 * dialog.
 */
package com.galtelix.carwash.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.util.AppHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Ordering a wash at a shop and paying: from the balance, or by Alipay, WeChat pay or UnionPay (never paid). */
@RunWith(RobolectricTestRunner.class)
public class OrderRechargeActivityTest {

    /**
     * Starts the stub server once before any test in the class; the per-test setup below calls it
     * again before logging in.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Session token of the logged-in member, read after login and sent with every direct server
     * query the tests make.
     */
    private String token;

    @Before
    public void loggedIn() throws Exception {
        AppRunner.startServer();
        AppRunner.home();
        AppRunner.login("13800000000");
        // The token is read back from the user that the login saved.
        token = AppHelper.loadUser().getToken();
    }

    @Test
    public void washPaidFromBalanceIsOrderedAndLowersTheBalance() throws Exception {
        OrderRechargeActivity order = openWashShop();
        // The shop name, its price, the balance and the coupon label all come from the stub
        // server's first shop and member.
        assertTrue(AppRunner.texts(order).containsAll(Arrays.asList("西湖洁车坊", "¥25", "500.00", "洗车券")));
        assertEquals("the car once, then the row to add one", 1, Collections.frequency(AppRunner.texts(order), "[轿车] 浙A·12345"));

        AppRunner.click(order.findViewById(R.id.couponLayout)); // the coupon off: the balance pays it all
        AppRunner.click(order.findViewById(R.id.pay_btn));
        // The confirmation starts with the amount taken from the balance: with the coupon off, the
        // whole 25.
        assertTrue(dialogText(), dialogText().startsWith("余额支付25，"));
        confirmDialog();
        // Polls for up to 5 seconds until the success dialog replaces the confirmation.
        AppRunner.until(() -> "订单支付成功".equals(dialogText()), 5000);

        // 500.00 minus 25 gives the 475.00 shown here and, further down, held by the server.
        assertEquals("475.00", ((TextView) order.findViewById(R.id.order_balance)).getText().toString());
        // The first order in the member's order list is the one just placed, for shop CW001 at
        // 25.00.
        JsonObject placed = data(AppRunner.post("/order/service/list", "member_id", "M0001", "page_index", "1",
                "page_size", "10", "type", "1", "token", token)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("CW001", placed.get("car_wash_id").getAsString());
        assertEquals("25.00", placed.get("pay_money").getAsString());
        assertEquals("475.00", balanceOnServer());
    }

    @Test
    public void paidByAlipayWechatOrUnionPayTheOrderStaysUnpaid() throws Exception {
        OrderRechargeActivity order = openWashShop();
        // With both the coupon and the balance switched off, the total is the full 25 and each
        // third-party route below pays all of it.
        AppRunner.click(order.findViewById(R.id.couponLayout));
        AppRunner.click(order.findViewById(R.id.balance_layout));
        assertEquals("¥25", ((TextView) order.findViewById(R.id.total_salary_text)).getText().toString());

        AppRunner.click(order.findViewById(R.id.alipay_layout));
        AppRunner.click(order.findViewById(R.id.pay_btn));
        assertEquals("\n支付宝支付25元，确认支付?", dialogText());
        confirmDialog();
        // The Alipay route ends with the failure toast, and the order it created still checks as
        // unpaid.
        AppRunner.until(() -> "支付失败".equals(AppRunner.toast()), 5000);
        // Each route keeps its trade number in a different field: pendingOrderId here, the
        // loader's payInfo for WeChat pay, and navigationHelper.tradeNo for UnionPay.
        assertEquals("订单未支付", checkPay(order.pendingOrderId));

        AppRunner.click(order.findViewById(R.id.wechat_layout));
        AppRunner.click(order.findViewById(R.id.pay_btn));
        confirmDialog();
        AppRunner.until(() -> "取消支付".equals(AppRunner.toast()), 5000);
        assertEquals("订单未支付", checkPay(order.shopLoader.payInfo.getOut_trade_no()));

        AppRunner.click(order.findViewById(R.id.union_pay_layout));
        AppRunner.click(order.findViewById(R.id.pay_btn));
        confirmDialog();
        // UnionPay opens its own PayActivity; the test waits up to 5 seconds for it, then hands
        // its result code and intent back to the order screen, as the system would.
        PayActivity union = AppRunner.follow(PayActivity.class, 5000);
        shadowOf(order).receiveResult(union.getIntent(), shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
        // The order screen reads that result as the user cancelling and shows it in a dialog.
        assertEquals("用户取消了支付", dialogText());
        assertEquals("订单未支付", checkPay(order.navigationHelper.tradeNo));

        // After all three routes the member has no orders and the server balance is still 500.00.
        assertEquals("[]", data(AppRunner.post("/order/service/list", "member_id", "M0001", "page_index", "1",
                "page_size", "10", "type", "1", "token", token)).toString());
        assertEquals("500.00", balanceOnServer());
    }

    @Test
    public void anotherCarIsPickedFromTheMemberCars() throws Exception {
        // Two more cars are added on the server, type 1 and type 2, which the page labels as a
        // sedan and an SUV.
        AppRunner.post("/car/service/manage", "op_type", "insert", "member_id", "M0001", "car_no", "浙A66666", "car_type", "1", "token", token);
        AppRunner.post("/car/service/manage", "op_type", "insert", "member_id", "M0001", "car_no", "浙B88888", "car_type", "2", "token", token);
        OrderRechargeActivity order = openWashShop();
        List<String> texts = AppRunner.texts(order);
        // The page shows two cars and a row for more; the third car is left off the page.
        assertTrue(texts.containsAll(Arrays.asList("[轿车] 浙A·12345", "[轿车] 浙A·66666", "更多车辆")));
        assertTrue(!texts.contains("[SUV] 浙B·88888"));

        // The last child of the car row is the more-cars entry, which opens a dialog listing only
        // the cars not on the page.
        AppRunner.click(order.carListLayout.getChildAt(order.carListLayout.getChildCount() - 1)); // 更多车辆
        ListView others = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals("the cars not shown on the page", 1, others.getAdapter().getCount());
        Thread.sleep(600); // the list drops a tap within 500 ms of the last click
        // Picking the SUV puts it first in the car row, so its price is the one charged.
        others.performItemClick(null, 0, 0);
        Thread.sleep(600);
        assertEquals("[SUV] 浙B·88888", ((TextView) order.carListLayout.getChildAt(0).findViewById(R.id.car_plate_text)).getText().toString());
        AppRunner.click(order.findViewById(R.id.pay_btn));
        assertTrue(dialogText(), dialogText().startsWith("余额支付10，\n优惠券支付25元，")); // the SUV price, 35
    }

    @Test
    public void withoutACarThePayButtonAsksForOne() throws Exception {
        // With the member's only car deleted on the server, the order screen has no car to order
        // for.
        AppRunner.post("/car/service/manage", "op_type", "delete", "member_id", "M0001", "car_id", "CAR001", "token", token);
        OrderRechargeActivity order = openWashShop();
        AppRunner.click(order.findViewById(R.id.pay_btn));
        assertEquals("请先添加车辆", AppRunner.toast());
    }

    /** Opens the order screen with the intent that a wash shop's click in the shop lists sends. */
    private OrderRechargeActivity openWashShop() throws Exception {
        // The first shop near the given coordinates in city 330100 is the one every test orders
        // from.
        JsonObject shop = data(AppRunner.post("/carWash/service/list", "longitude", "120.155070", "latitude", "30.274085",
                "page_index", "1", "page_size", "10", "city_id", "330100", "service", "1", "service_type", "0", "token", token))
                .getAsJsonArray().get(0).getAsJsonObject();
        // Gson maps the server's shop JSON straight onto CarShop, so the field names in the reply
        // must match the bean.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderRechargeActivity.class)
                .putExtra("carshop", new Gson().fromJson(shop, CarShop.class));
        OrderRechargeActivity order = AppRunner.show(OrderRechargeActivity.class, intent);
        // the shop's prices and coupon, then its cars (asked for once more after the shop)
        AppRunner.until(() -> order.couponUsed && (order.carList != null || order.isRouting), 5000);
        // A further second lets the repeated car request finish before the test reads the screen.
        AppRunner.run(1000);
        return order;
    }

    /**
     * Reads the member's account_remainder from the member record, as a string such as 500.00.
     */
    private String balanceOnServer() throws Exception {
        return data(AppRunner.post("/member/service/get", "member_id", "M0001", "token", token))
                .getAsJsonObject().get("account_remainder").getAsString();
    }

    /**
     * Returns the msg of the server's payment check for a trade number; the tests expect the
     * unpaid message for each third-party route.
     */
    private String checkPay(String outTradeNo) throws Exception {
        return JsonParser.parseString(AppRunner.post("/third/pay/checkPay", "out_trade_no", outTradeNo, "token", token))
                .getAsJsonObject().get("msg").getAsString();
    }

    /**
     * Parses a server reply and returns its data member; Gson throws if the reply is not a JSON
     * object, and the result is null when data is absent.
     */
    private static com.google.gson.JsonElement data(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().get("data");
    }

    /**
     * Message text of the newest dialog, or null when there is no dialog or it has no message
     * view.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Presses the newest dialog's right button, which confirms the payment here, then runs the app
     * for 300 ms so the work it starts can proceed.
     */
    private static void confirmDialog() throws Exception {
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        AppRunner.run(300);
    }
}
