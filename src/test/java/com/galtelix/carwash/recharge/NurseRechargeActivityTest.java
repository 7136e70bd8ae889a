/*
 * Books a maintenance service with pick-up at the member's address and pays for it, going through
 * each check the order screen makes before it submits. openService gets a shop, its first service
 * of the given type and the member's first car from the server, then opens the order screen with
 * them as a shop page would. The test submits and meets each missing-field toast in turn. It sets
 * the time with the booking dialog's day wheel and the address through AddressActivity, confirms
 * the payment, and compares the server's newest order with what the screen showed.
 */
package com.galtelix.carwash.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.BookingTimeDialog;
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

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Ordering a service other than a wash: booking time, service address, coupon, paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class NurseRechargeActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    private String token;

    @Before
    public void loggedIn() throws Exception {
        AppRunner.startServer();
        AppRunner.home();
        AppRunner.login("13800000000");
        token = AppHelper.loadUser().getToken();
    }

    @Test
    public void aPickUpServiceIsBookedWithTimeAndAddressAndPaid() throws Exception {
        NurseRechargeActivity order = openService("CW002", "1", "2"); // 小保养, picked up at the member's address
        assertTrue(AppRunner.texts(order).containsAll(Arrays.asList("上门取送", "小保养服务 - 上门取送", "保养抵用券", "500.00", "¥0")));

        AppRunner.click(order.findViewById(R.id.tv_submit_order));
        assertEquals("请选择时间", AppRunner.toast());
        AppRunner.click(order.findViewById(R.id.layout_reserve_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof BookingTimeDialog);
        // The short run lets the dialog's views take their size, because the drag below is worked
        // out from the day wheel's height.
        AppRunner.run(100);
        // the next day on the day wheel: a day after the first one offered needs no half hour in advance
        View days = picker.findViewById(R.id.datepicker);
        // The drag treats the wheel's height as five rows. It starts in the middle and moves up by
        // one row, which picks the next day. The down, move and up events are stamped at 0, 10 and
        // 20 ms.
        float middle = days.getHeight() / 2f, item = days.getHeight() / 5f;
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, middle, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, middle - item, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, middle - item, 0));
        AppRunner.run(300);
        AppRunner.click(picker.findViewById(R.id.confirm));
        String time = order.serviceTimeView.getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:(00|30)"));
        // Hours run from 00 to 23, so any time today sorts below today's date followed by " 24".
        // Only a later date sorts above it, which shows that the next day was chosen.
        assertTrue(time, time.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 24") > 0);
        assertEquals("", ((TextView) order.findViewById(R.id.tv_reserve_re)).getText().toString()); // no "choose a time" hint

        AppRunner.click(order.findViewById(R.id.tv_submit_order));
        assertEquals("请选择地址", AppRunner.toast());
        AppRunner.click(order.findViewById(R.id.layout_address));
        AddressActivity address = AppRunner.follow(AddressActivity.class, 3000);
        AppRunner.until(() -> address.poiAdapter.getCount() > 1, 5000);
        ListView places = address.findViewById(R.id.lvTip);
        // Row 1 is the first nearby place, after the current place in row 0. Its snippet is what
        // the order screen should then show as the address.
        String place = address.poiAdapter.getPoiItem(1).getSnippet();
        places.performItemClick(null, 1, 0);
        // The address screen's result is delivered to the order screen by hand, the way the system
        // would pass it back.
        shadowOf(order).receiveResult(address.getIntent(), shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals(place, order.addressView.getText().toString());

        AppRunner.click(order.findViewById(R.id.tv_submit_order));
        // The split takes 298 from the balance, 50 from the coupon and nothing from WeChat Pay.
        // After payment the balance shown should be 202.00.
        assertEquals("余额支付298，\n优惠券支付50元，\n\n微信支付0元，确认支付？", dialogText());
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        AppRunner.until(() -> "订单支付成功".equals(dialogText()), 5000);
        assertEquals("202.00", order.remainderView.getText().toString());

        JsonObject placed = data(AppRunner.post("/order/service/list", "member_id", "M0001", "page_index", "1",
                "page_size", "10", "type", "1", "token", token)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("SV005", placed.get("service_id").getAsString());
        assertEquals(time, placed.get("service_time").getAsString());
        assertEquals(place, placed.get("service_addr").getAsString());
        assertEquals("保养抵用券", placed.get("code_name").getAsString());
        assertEquals("298.00", placed.get("pay_money").getAsString());

        while (AppRunner.nextStarted() != null) {
            // the screens opened on the way
        }
        // Confirming the success dialog opens the share page for the new order and finishes the
        // order screen.
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        AppRunner.run(500);
        Intent share = AppRunner.nextStarted();
        assertEquals(ShareUrlActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("share_order_url").contains("/page/share/order/" + placed.get("order_id").getAsString()));
        assertTrue(order.isFinishing());
    }

    /** Opens the order screen with the intent that a shop's page sends for its service (CarShopFragment.openRecharge). */
    private NurseRechargeActivity openService(String shopId, String serviceType, String mode) throws Exception {
        Gson gson = new Gson();
        // The detail reply's data member is the shop itself. The service and car replies are
        // arrays, and only the first entry of each is used.
        CarShop shop = gson.fromJson(data(AppRunner.post("/carWash/service/detail", "longitude", "120.155070", "latitude", "30.274085",
                "car_wash_id", shopId, "service", "2", "member_id", "M0001", "token", token)), CarShop.class);
        ServerType service = gson.fromJson(data(AppRunner.post("/carWash/service/getService", "car_wash_id", shopId,
                "service_type", serviceType, "member_id", "M0001", "token", token)).getAsJsonArray().get(0), ServerType.class);
        Car car = gson.fromJson(data(AppRunner.post("/car/service/list", "member_id", "M0001", "page_index", "1",
                "page_size", "50", "token", token)).getAsJsonArray().get(0), Car.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NurseRechargeActivity.class)
                .putExtra("carshop", shop).putExtra("car", car).putExtra("mode", mode)
                .putExtra("serverType", service).putExtra("source", 1);
        // Mode is passed as a string and source as an int. The method returns only after the
        // screen has loaded its payConfig.
        NurseRechargeActivity order = AppRunner.show(NurseRechargeActivity.class, intent);
        AppRunner.until(() -> order.payConfig != null, 5000);
        return order;
    }

    private static JsonElement data(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().get("data");
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
