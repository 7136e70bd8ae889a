/*
 * Each test starts from a butler order that the server already reports as done, opened from the
 * home page's butler tile, and checks what the verification screen does with it. Setup books the
 * order directly through the server API, drains the screens started along the way, then taps the
 * tile and follows it to NannyOrderVerifyActivity. One test confirms the order with a five-star
 * rating and checks both the screen's result and the server's records. The other checks the
 * complaint screen and the dial prompt.
 */
package com.galtelix.carwash.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.NannyOrder;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.setting.FeedBackActivity;
import com.galtelix.carwash.util.AppHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A butler order the server reports done, opened from the home page's butler tile: confirm and rate, complain or call. */
@RunWith(RobolectricTestRunner.class)
public class NannyOrderVerifyActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    private String token;
    private NannyOrderVerifyActivity verify;

    @Before
    public void butlerOrderDone() throws Exception {
        AppRunner.startServer();
        HomeActivity home = AppRunner.home();
        AppRunner.login("13800000000");
        token = AppHelper.loadUser().getToken();
        // a butler order booked long ago: the server now reports it done by the butler (nanny_state 2)
        AppRunner.post("/order/service/manage", "op_type", "new", "member_id", "M0001", "car_wash_id", "CW005",
                "car_id", "CAR001", "service_type", "5", "service_id", "SV018", "service_mode", "2",
                "service_time", "2024-01-01 10:00", "pay_money", "160", "token", token);
        // Emptying the started-intent queue here makes sure the next screen followed is the one
        // the tile opens.
        while (AppRunner.nextStarted() != null) {
            // the screens opened on the way
        }
        AppRunner.click(home.findViewById(R.id.line_nanny));
        verify = AppRunner.follow(NannyOrderVerifyActivity.class, 5000);
    }

    @Test
    public void confirmedDoneWithARatingTheOrderIsFinishedAndRated() throws Exception {
        assertTrue(AppRunner.texts(verify).containsAll(Arrays.asList("订单完成", "拱墅车管家", "服务次数：1次", "¥160.00", "¥200")));
        // The fifth star sets the rating that later appears as score 5 among the shop's
        // evaluations.
        AppRunner.click(verify.findViewById(R.id.star_layout5));
        AppRunner.click(verify.findViewById(R.id.complete));
        assertEquals("是否完成订单", dialogText());
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        AppRunner.until(verify::isFinishing, 5000);
        assertEquals(77, shadowOf(verify).getResultCode());
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("isDone", false));
        assertEquals(ShareUrlActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        // The order id is taken from the order the screen was opened with, so the server checks
        // below look at the same order.
        String orderId = ((NannyOrder) verify.getIntent().getSerializableExtra("nannyOrder")).getOrder_id();
        JsonObject order = data(AppRunner.post("/order/service/detail", "member_id", "M0001", "order_id", orderId, "token", token));
        assertEquals(1, order.get("order_state").getAsInt());
        String evaluations = AppRunner.post("/evaluation/service/list", "car_wash_id", "CW005", "page_index", "1", "page_size", "50");
        // The whole reply is the assertion message, so a failure shows the full list. The expected
        // fragment ties the order's evaluation id to this shop and to score 5.
        assertTrue(evaluations, evaluations.contains("\"evaluation_id\":\"" + order.get("evaluation_id").getAsString() + "\",\"car_wash_id\":\"CW005\",\"score\":\"5\""));
    }

    @Test
    public void theMemberCanComplainOrCallTheButler() throws Exception {
        AppRunner.click(verify.findViewById(R.id.button)); // 投诉
        Intent complaint = AppRunner.nextStarted();
        assertEquals(FeedBackActivity.class.getName(), complaint.getComponent().getClassName());
        // The complaint carries source 2 and the order itself, and its shop is the one the order
        // was booked with in setup.
        assertEquals(2, complaint.getIntExtra("source", -1));
        assertEquals("CW005", ((NannyOrder) complaint.getSerializableExtra("nannyOrder")).getCar_wash_id());

        AppRunner.click(verify.findViewById(R.id.phone));
        assertEquals("13900000006", dialogText());
        // The number is dialled only after the dialog is confirmed. It goes out as an ACTION_DIAL
        // intent with a tel URI, which opens the dialer instead of placing the call.
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        Intent dial = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000006", dial.getDataString());
    }

    private static JsonObject data(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This returns null when no dialog is showing or the dialog has no message view, so
        // callers can compare the result or poll it in until without a null check.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
