/*
 * Robolectric tests of the member's order screens: the order list with its all, pending and
 * completed tabs, OrderDetailActivity, the cancel-reason screen OrderDeleteActivity and the
 * free-text reason screen OrderOtherReasonActivity. Before each test the member logs in and two
 * orders are made through the stub server's endpoints. One is a paid wash left open, the other a
 * maintenance order marked done, and their ids are kept in fields. The assertions check both the
 * screens and the server's stored records, read back as JSON through StubServer.records. handBack
 * passes a finished screen's result to the screen that started it before that screen's refreshed
 * state is checked.
 */
package com.galtelix.carwash.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Order;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

/** My orders, from the Mine tab: by tab, the detail with its state, cancelling with a reason. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * The server holds this order at order_state 0 until it is cancelled, when it goes to -1. The
     * finished order below stays at 1.
     */
    private String washOrder;   // paid, in progress
    private String careOrder;   // finished

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** Two orders of the member, made through the server's own endpoints: a wash just paid and a finished maintenance. */
    @Before
    public void twoOrders() throws Exception {
        AppRunner.startServer();
        AppRunner.login("13800000000");
        String token = AppHelper.loadUser().getToken();
        // The wash order uses service type 0, no service id and 25 paid. The maintenance order
        // uses type 1, service SV005 and 348.
        washOrder = newOrder(token, "CW001", "0", "", "25");
        careOrder = newOrder(token, "CW002", "1", "SV005", "348");
        // Marking the order done is what puts it under the completed tab and makes the server
        // refuse to cancel it.
        AppRunner.post("/order/service/done", "token", token, "member_id", "M0001", "order_id", careOrder);
    }

    private static String newOrder(String token, String shop, String type, String service, String pay) throws Exception {
        AppRunner.post("/order/service/manage", "token", token, "op_type", "new", "member_id", "M0001", "car_id", "CAR001",
                "car_wash_id", shop, "service_type", type, "service_id", service, "pay_money", pay);
        // The new order's id is taken from the last record of the orders list, so this relies on
        // the server appending each new order at the end.
        JsonArray orders = JsonParser.parseString(StubServer.records("orders")).getAsJsonArray();
        return orders.get(orders.size() - 1).getAsJsonObject().get("order_id").getAsString();
    }

    /** An order's record on the server. */
    private static JsonObject serverOrder(String orderId) {
        // A linear search over all orders. It returns null when the id is absent, and the callers'
        // .get would then fail.
        for (JsonElement order : JsonParser.parseString(StubServer.records("orders")).getAsJsonArray()) {
            if (orderId.equals(order.getAsJsonObject().get("order_id").getAsString())) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /** An order as the server holds it, in the app's bean. */
    private static Order order(String orderId) throws Exception {
        // The detail endpoint's "data" object is mapped to the app's Order bean with Gson, giving
        // OrderDeleteActivity the kind of extra it receives in the app.
        JsonObject reply = JsonParser.parseString(AppRunner.post("/order/service/detail", "token", AppHelper.loadUser().getToken(),
                "order_id", orderId)).getAsJsonObject();
        return new Gson().fromJson(reply.get("data"), Order.class);
    }

    private static ListView list(OrderActivity orders) {
        return ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The order ids of the rows shown, in order. */
    private static String shown(OrderActivity orders) {
        ListView list = list(orders);
        StringBuilder ids = new StringBuilder();
        // Positions run from after the header rows to before the footer rows. With one header, two
        // orders and one footer, getCount is 4 and i takes 1 and 2.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            ids.append(((Order) list.getItemAtPosition(i)).getOrder_id()).append(' ');
        }
        // Trimming drops the trailing space, so split(" ").length == 2 means exactly two rows. An
        // empty list gives "", which splits to length 1.
        return ids.toString().trim();
    }

    /** Taps the row of an order (the list's rows start after its pull header). */
    private static void tap(OrderActivity orders, String orderId) throws Exception {
        ListView list = list(orders);
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            if (orderId.equals(((Order) list.getItemAtPosition(i)).getOrder_id())) {
                // The click uses the list position, which includes the header offset.
                AppRunner.clickItem(list, i);
                return;
            }
        }
        throw new AssertionError(orderId + " not shown");
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private static void handBack(Activity from, Activity to) throws Exception {
        // Delivers the finished screen's result code and result intent to its starter, then runs
        // the looper for 100 so the starter can update.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRunner.run(100);
    }

    private static void confirmDialog(String message) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is checked before the right button confirms, so a wrong dialog fails here
        // instead of being clicked.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_right_button).performClick();
        AppRunner.run(100);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersByTabDetailAndCancelWithAReason() throws Exception {
        HomeActivity home = AppRunner.home();
        AppRunner.click(home.findViewById(R.id.tab_message));
        AppRunner.run(500);
        AppRunner.click(home.findViewById(R.id.myOrderLayout));
        OrderActivity orders = AppRunner.follow(OrderActivity.class, 5000);
        AppRunner.until(() -> shown(orders).split(" ").length == 2, 5000);
        assertTrue(AppRunner.texts(orders).contains("交易完成"));
        assertTrue(AppRunner.texts(orders).contains("已支付"));
        // The pending tab must show only the open wash, and the completed tab only the finished
        // maintenance.
        AppRunner.click(orders.findViewById(R.id.pending));
        AppRunner.until(() -> shown(orders).equals(washOrder), 5000);
        AppRunner.click(orders.findViewById(R.id.completed));
        AppRunner.until(() -> shown(orders).equals(careOrder), 5000);
        AppRunner.click(orders.findViewById(R.id.all));
        AppRunner.until(() -> shown(orders).split(" ").length == 2, 5000);

        // the paid wash: its detail, then cancelled with the first reason
        tap(orders, washOrder);
        OrderDetailActivity detail = AppRunner.follow(OrderDetailActivity.class, 5000);
        AppRunner.run(500);
        assertEquals("已支付", text(detail, R.id.income_textview));
        assertEquals("洗车服务", text(detail, R.id.state_textview));
        assertEquals("西湖洁车坊", text(detail, R.id.name_textview));
        assertEquals("余额支付", text(detail, R.id.pay_type_value_textview));
        assertEquals("5.0分", text(detail, R.id.current_month_textview)); // its shop's score and review count
        assertEquals("评论(1)", text(detail, R.id.rules));
        // On the paid order this view starts the cancel flow.
        AppRunner.click(detail.findViewById(R.id.action_textview));
        OrderDeleteActivity reasons = AppRunner.follow(OrderDeleteActivity.class, 5000);
        assertTrue(AppRunner.texts(reasons).contains("暂时不想洗了"));
        // No reason is tapped, so the cancel goes with the reason selected from the start. The
        // server then records it as 暂时不想洗了.
        AppRunner.click(reasons.findViewById(R.id.cancel_order_button));
        confirmDialog("您真的要取消订单吗？");
        // The loading dialog comes first and has no dialog_message view, so the wait checks for
        // that view before reading its text.
        AppRunner.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null // past the loading dialog
                && "取消订单申请成功,请等待审核".equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_message)), 5000);
        // The server holds a cancel request at order_state -1 and keeps the chosen reason.
        assertEquals(-1, serverOrder(washOrder).get("order_state").getAsInt());
        assertEquals("暂时不想洗了", serverOrder(washOrder).get("reason").getAsString());
        confirmDialog("取消订单申请成功,请等待审核");
        assertTrue(reasons.isFinishing());
        // After the result reaches it, the detail shows 等待审核 and hides the cancel action. The list
        // shows the same once the detail's result reaches it in turn.
        handBack(reasons, detail);
        assertEquals("等待审核", text(detail, R.id.income_textview));
        assertEquals(View.GONE, detail.findViewById(R.id.action_textview).getVisibility());
        detail.onBackPressed();
        handBack(detail, orders);
        assertTrue(AppRunner.texts(orders).contains("等待审核"));
    }

    @Test
    public void otherReasonFormAndARefusedCancel() throws Exception {
        // a reason of one's own: empty, too short and too long are refused with their messages
        OrderDeleteActivity reasons = AppRunner.show(OrderDeleteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDeleteActivity.class).putExtra("order", order(washOrder)));
        AppRunner.click(reasons.findViewById(R.id.other_reason_layout));
        OrderOtherReasonActivity other = AppRunner.follow(OrderOtherReasonActivity.class, 5000);
        // The reason is typed into the view with this id.
        EditText input = other.findViewById(R.id.phone_edittextview);
        AppRunner.click(other.findViewById(R.id.button_textview));
        assertEquals("请输入取消订单的原因", AppRunner.toast());
        input.setText("有事");
        AppRunner.click(other.findViewById(R.id.button_textview));
        assertEquals("请至少输入5个字符", AppRunner.toast());
        // Builds 201 copies of '等' by replacing the zero chars of a new array, which is one over
        // the 200 limit.
        input.setText(new String(new char[201]).replace('\0', '等'));
        AppRunner.click(other.findViewById(R.id.button_textview));
        assertEquals("请不要超出200个字符", AppRunner.toast());
        // None of the refused inputs reached the server, so the order is still at 0.
        assertEquals(0, serverOrder(washOrder).get("order_state").getAsInt());
        // Eight characters, which is within the 5 to 200 that the messages above require.
        input.setText("临时有事去不了了");
        AppRunner.click(other.findViewById(R.id.button_textview));
        AppRunner.until(() -> serverOrder(washOrder).get("order_state").getAsInt() == -1, 5000);
        assertEquals("临时有事去不了了", serverOrder(washOrder).get("reason").getAsString());
        AppRunner.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null // past the loading dialog
                && "取消订单申请成功,请等待审核".equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_message)), 5000);
        confirmDialog("取消订单申请成功,请等待审核");
        assertTrue(other.isFinishing());
        // Once the free-text screen's result is handed back, the reason screen finishes too. Its
        // result carries the order with order_state -1.
        handBack(other, reasons);
        assertTrue(reasons.isFinishing());
        assertEquals(-1, ((Order) shadowOf(reasons).getResultIntent().getSerializableExtra("order")).getOrder_state());

        // the finished order can't be cancelled: the server's answer is shown and the screen stays
        OrderDeleteActivity finished = AppRunner.show(OrderDeleteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDeleteActivity.class).putExtra("order", order(careOrder)));
        assertTrue(AppRunner.texts(finished).contains("暂时不想服务了"));
        AppRunner.click(finished.findViewById(R.id.cancel_order_button));
        confirmDialog("您真的要取消订单吗？");
        // The server's refusal is shown as a toast. The screen stays open and the order keeps
        // state 1.
        AppRunner.until(() -> "该订单无法取消".equals(AppRunner.toast()), 5000);
        assertFalse(finished.isFinishing());
        assertEquals(1, serverOrder(careOrder).get("order_state").getAsInt());
    }
}
