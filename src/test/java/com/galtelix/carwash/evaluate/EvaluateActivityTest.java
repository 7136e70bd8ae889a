/*
 * Rates a paid order the way a member would: the Mine tab, the order list, the order detail and
 * the rating screen. It then checks the server's review list, the order record and the detail's
 * status once the result is handed back. aPaidWash creates the order through the server's order
 * endpoint before each test, and lastOrder reads that order back. The second test ends the session
 * on the server first and expects the rating to be refused, with nothing stored.
 */
package com.galtelix.carwash.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Order;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.order.OrderActivity;
import com.galtelix.carwash.order.OrderDetailActivity;
import com.galtelix.carwash.util.AppHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Rating an order from its detail: the stars and the text go to the server, the order shows done, the shop's reviews hold it. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    /**
     * Token of the member logged in by aPaidWash, sent with the order request.
     */
    private String token;

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** A wash of the member at 西湖洁车坊, paid from the balance through the server's own endpoint. */
    @Before
    public void aPaidWash() throws Exception {
        AppRunner.startServer();
        AppRunner.login("13800000000");
        token = AppHelper.loadUser().getToken();
        // A new order for member M0001, car CAR001 at shop CW001, service type 0 and 25 paid; the
        // detail below shows it as 已支付.
        AppRunner.post("/order/service/manage", "token", token, "op_type", "new", "member_id", "M0001", "car_id", "CAR001",
                "car_wash_id", "CW001", "service_type", "0", "pay_money", "25");
    }

    private static JsonObject lastOrder() {
        // Takes the last stored order as the one aPaidWash just created.
        JsonArray orders = JsonParser.parseString(StubServer.records("orders")).getAsJsonArray();
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** The reviews of 西湖洁车坊 as the server lists them. */
    private static String reviews() {
        // Turns the checked IOException into an unchecked one, so callers such as the until
        // conditions need no try block.
        try {
            return AppRunner.post("/evaluation/service/list", "car_wash_id", "CW001", "page_index", "1", "page_size", "50");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rateAnOrderFromItsDetail() throws Exception {
        HomeActivity home = AppRunner.home();
        AppRunner.click(home.findViewById(R.id.tab_message));
        AppRunner.run(500);
        AppRunner.click(home.findViewById(R.id.myOrderLayout));
        OrderActivity orders = AppRunner.follow(OrderActivity.class, 5000);
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
        AppRunner.until(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 5000);
        // The first data row sits just after the pull header.
        AppRunner.clickItem(list, list.getHeaderViewsCount());
        OrderDetailActivity detail = AppRunner.follow(OrderDetailActivity.class, 5000);
        AppRunner.run(500);
        assertEquals("已支付", text(detail, R.id.income_textview));

        AppRunner.click(detail.findViewById(R.id.score_today_layout));
        EvaluateActivity rate = AppRunner.follow(EvaluateActivity.class, 5000);
        AppRunner.until(() -> "西湖洁车坊".equals(text(rate, R.id.shop_name)), 5000);
        // The fourth star gives score 4, which the stored review must carry.
        AppRunner.click(rate.findViewById(R.id.star_container_4));
        ((EditText) rate.findViewById(R.id.et_comment)).setText("洗得干净，下次还来");
        AppRunner.click(rate.findViewById(R.id.create));
        AppRunner.until(() -> reviews().contains("洗得干净，下次还来"), 5000);
        // Checks that score and text sit side by side in one review, as the server writes it.
        assertTrue(reviews().contains("\"score\":\"4\",\"content\":\"洗得干净，下次还来\""));
        assertEquals("1", lastOrder().get("if_evaluationed").getAsString());
        // Waits for a message dialog showing the thanks text; the null checks cover moments when
        // no dialog, or a dialog without dialog_message, is the latest one.
        AppRunner.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null
                && "感谢你的评价".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()), 5000);
        Dialog thanks = ShadowDialog.getLatestDialog();
        thanks.findViewById(R.id.dialog_right_button).performClick();
        AppRunner.run(100);
        assertTrue(rate.isFinishing());
        shadowOf(detail).receiveResult(rate.getIntent(), shadowOf(rate).getResultCode(), shadowOf(rate).getResultIntent());
        // Once the rating's result is handed back, the detail reloads and shows 交易完成.
        AppRunner.until(() -> "交易完成".equals(text(detail, R.id.income_textview)), 5000);
    }

    @Test
    public void aRatingRefusedByTheServerShowsWhy() throws Exception {
        // The order bean is built from the server's JSON with Gson only to supply car_wash_id to
        // the rating screen's intent.
        Order order = new com.google.gson.Gson().fromJson(lastOrder(), Order.class);
        EvaluateActivity rate = AppRunner.show(EvaluateActivity.class, new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra("car_wash_id", order.getCar_wash_id()).putExtra("service_type", 0).putExtra("service", "1"));
        AppRunner.post("/member/service/logout", "member_id", "M0001"); // the session ends elsewhere
        AppRunner.click(rate.findViewById(R.id.create));
        AppRunner.until(() -> "登录已失效，请重新登录".equals(AppRunner.toast()), 5000);
        assertFalse(rate.isFinishing());
        // No review mentions M0001, so the refused rating stored nothing, and the order stays
        // unrated.
        assertFalse(reviews().contains("M0001"));
        assertEquals("0", lastOrder().get("if_evaluationed").getAsString());
    }
}
