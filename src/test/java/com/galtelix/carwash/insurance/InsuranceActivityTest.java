/*
 * Covers car insurance from request to payment. The home tile opens the intro, and the form takes
 * a phone, an ID card, a source and a licence photo picked through Pictures and uploaded. The
 * server then returns three quotes, and the second is bought from the balance after an address is
 * chosen. A second test opens the pay screen directly for the third quote and checks that Alipay
 * and WeChat Pay leave it unpaid, and a third walks through the form's field checks. Popups and
 * dialogs are found as the latest ones Robolectric recorded, and handBack passes screen results on
 * by hand.
 */
package com.galtelix.carwash.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.InsuranceOderDetail;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.picpick.Pictures;
import com.galtelix.carwash.recharge.AddressActivity;
import com.galtelix.carwash.recharge.InsuranceRechargeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Car insurance: the intro from the home tile, the request form, the quotes, a quote's detail and paying it. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Runs before each test: calls startServer again and sets up Pictures with 相机 and 2, which the
     * photo pick steps rely on.
     */
    @Before
    public void device() throws Exception {
        AppRunner.startServer();
        Pictures.device("相机", 2);
    }

    @Test
    public void requestAQuoteFromTheHomeTileAndPayItFromTheBalance() throws Exception {
        // A balance of 5000 covers the 4325 quote in full: 5000 − 4325 leaves the 675.00 checked
        // after paying.
        StubServer.setBalance("13800000000", 5000);
        AppRunner.login("13800000000");
        HomeActivity home = AppRunner.home();
        AppRunner.click(home.findViewById(R.id.line_chexian));
        InsuranceActivity intro = AppRunner.follow(InsuranceActivity.class, 20000);
        assertTrue(AppRunner.texts(intro).contains("立即询价"));

        AppRunner.click(intro.findViewById(R.id.buy_layout));
        InformationSubmitActivity form = AppRunner.follow(InformationSubmitActivity.class, 10000);
        // The phone field is prefilled with the logged-in member's number.
        assertEquals("13800000000", text(form, R.id.phone_edit));
        ((EditText) form.findViewById(R.id.id_card_edit)).setText("33010619900101123"); // 17 characters
        ((EditText) form.findViewById(R.id.info_source_edit)).setText("朋友推荐");
        AppRunner.click(form.findViewById(R.id.action_button));
        // 17 characters are refused; the 18 set next, ending in a small x, pass and are stored
        // upper-cased, as the cid check below shows.
        assertEquals("请输入正确的身份证号码", AppRunner.toast());
        ((EditText) form.findViewById(R.id.id_card_edit)).setText("33010619900101123x");
        // the licence photo: one from the album (a second tap moves the single choice), uploaded
        AppRunner.click(form.findViewById(R.id.license_photo));
        AppRunner.click(popupButton(R.id.layout_photo_selection_popup_album));
        Pictures.pick(form, 0, 0, 1);
        answer("上传图片？", R.id.dialog_right_button);
        // Waits up to 20 s for the uploads record to name a file ending in -1.jpg, which the
        // stored request must then reference.
        AppRunner.until(() -> StubServer.records("uploads").contains("-1.jpg"), 20000);
        AppRunner.click(form.findViewById(R.id.action_button));
        AppRunner.until(() -> dialogTexts().contains("信息提交成功"), 20000);
        answer("信息提交成功", R.id.dialog_right_button);
        AppRunner.until(form::isFinishing, 10000);
        String requests = StubServer.records("insurances");
        assertTrue(requests, requests.contains("\"cid\":\"33010619900101123X\"") && requests.contains("-1.jpg\""));

        // the quotes; the intro page now offers them
        InsuranceListActivity quotes = AppRunner.follow(InsuranceListActivity.class, 10000);
        // The form's success has opened the quotes list; once the form's result reaches the intro,
        // it offers 查看报价.
        handBack(form, intro);
        AppRunner.until(() -> AppRunner.texts(intro).contains("查看报价"), 20000);
        AppRunner.until(() -> quotes.adapter.getCount() == 1, 20000);
        View request = row(quotes);
        // Three insurers quote, and 安心保险 at ¥4325.00 is the second; its details button, at child
        // 1, is tapped below.
        assertTrue(texts(request).containsAll(List.of("现在有3个保险经纪人报价", "示例财险：", "安心保险：", "¥4325.00", "平顺车险：")));

        // the second insurer's quote, its detail and paying it from the balance
        LinearLayout offers = request.findViewById(R.id.suggest_layout);
        AppRunner.click(offers.getChildAt(1).findViewById(R.id.details_btn));
        InsuranceDetailActivity detail = AppRunner.follow(InsuranceDetailActivity.class, 10000);
        AppRunner.until(() -> AppRunner.texts(detail).containsAll(List.of("¥4325.00", "确认购买")), 20000);
        AppRunner.click(detail.findViewById(R.id.pay_button));
        InsuranceRechargeActivity pay = AppRunner.follow(InsuranceRechargeActivity.class, 10000);
        AppRunner.until(() -> AppRunner.texts(pay).contains("实付合计：¥4325"), 20000);
        assertTrue(AppRunner.texts(pay).containsAll(List.of("安心保险", "立省7%：", "¥224.00", "服务包：", "¥99", "保养：", "1次")));
        AppRunner.click(pay.findViewById(R.id.recharge_order_pay_btn));
        // Paying without a delivery address is refused before any payment dialog.
        assertEquals("请选择保单配送地址", AppRunner.toast());
        chooseAddress(pay);
        AppRunner.click(pay.findViewById(R.id.recharge_order_pay_btn));
        // With 5000 in the balance, all 4325 comes from it and 0 is left to pay on delivery.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("余额支付4325，\n\n单到付款0元，确认支付？"));
        answer("确认支付？", R.id.dialog_right_button);
        AppRunner.until(() -> dialogTexts().contains("订单支付成功"), 20000);
        // 5000 − 4325 = 675.00, both on screen and in the member record.
        assertEquals("675.00", text(pay, R.id.insurance_payment_balance_value_view));
        assertTrue(StubServer.records("members").contains("\"account_remainder\":\"675.00\""));
        assertTrue(StubServer.records("insurances").contains("\"buy_suggest_money\":\"4325.00\""));

        // closing the message returns to the quotes, which now show the bought one
        answer("订单支付成功", R.id.dialog_right_button);
        AppRunner.until(pay::isFinishing, 10000);
        handBack(pay, detail);
        assertTrue(detail.isFinishing());
        handBack(detail, quotes);
        // The bought quote's row hides action_btn and shows suggest_icon.
        AppRunner.until(() -> quotes.adapter.getCount() == 1 && row(quotes).findViewById(R.id.action_btn).getVisibility() == View.GONE, 20000);
        assertEquals(View.VISIBLE, row(quotes).findViewById(R.id.suggest_icon).getVisibility());
    }

    @Test
    public void alipayAndWechatPayLeaveTheQuoteUnpaid() throws Exception {
        AppRunner.login("13800000000");
        String token = AppHelper.loadUser().getToken();
        // Creates the request directly on the server, skipping the form: cid is empty and the
        // licence image lies on the stub server.
        AppRunner.post("/insurance/service/manage", "member_id", "M0001", "phone", "13800000000", "cid", "",
                "photo_addr", StubServer.baseUrl() + "/img/licence.png", "source_name", "朋友推荐", "token", token);
        JsonObject quote = JsonParser.parseString(AppRunner.post("/insurance/service/list", "member_id", "M0001", "token", token))
                .getAsJsonObject().getAsJsonArray("data").get(2).getAsJsonObject(); // 平顺车险, 4066.00
        AppRunner.home(); // the app knows where the member is (the pay screen needs it)
        InsuranceOderDetail offer = new InsuranceOderDetail();
        offer.setSuggest_id(quote.get("suggest_id").getAsString());
        offer.setInsurance_id(quote.get("insurance_id").getAsString());
        InsuranceRechargeActivity pay = AppRunner.show(InsuranceRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsuranceRechargeActivity.class).putExtra("insuranceOderDetail", offer));
        // The balance here is 500 (the 500.00 checked at the end), so 4066 splits into 500 from
        // the balance and 3566 by the chosen method, as the confirmations show.
        AppRunner.until(() -> AppRunner.texts(pay).contains("实付合计：¥4066"), 20000);
        chooseAddress(pay);

        AppRunner.click(pay.findViewById(R.id.recharge_pay_mode_alipay_layout));
        AppRunner.click(pay.findViewById(R.id.recharge_order_pay_btn));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("余额支付500，\n\n支付宝支付3566元，确认支付？"));
        answer("确认支付？", R.id.dialog_right_button);
        // The Alipay attempt ends with the toast 支付失败, read straight from ShadowToast.
        AppRunner.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 20000);

        AppRunner.click(pay.findViewById(R.id.recharge_pay_mode_wechat_layout));
        AppRunner.click(pay.findViewById(R.id.recharge_order_pay_btn));
        answer("微信支付3566元，确认支付？", R.id.dialog_right_button);
        AppRunner.until(() -> "取消支付".equals(AppRunner.toast()), 20000);

        // two trades opened, neither paid: the quote is not bought and the balance is whole
        String trades = StubServer.records("trades");
        // Counts occurrences of the out_trade_no key: split with limit -1 keeps trailing empty
        // pieces, so 2 occurrences give 3 pieces, minus 1 is 2.
        assertEquals(2, trades.split("\"out_trade_no\"", -1).length - 1);
        // buy_suggest_id stays empty, so no quote was marked bought.
        assertTrue(StubServer.records("insurances").contains("\"buy_suggest_id\":\"\""));
        assertTrue(StubServer.records("members").contains("\"account_remainder\":\"500.00\""));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void theRequestFormChecksItsFields() throws Exception {
        AppRunner.login("13800000000");
        InformationSubmitActivity form = AppRunner.show(InformationSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationSubmitActivity.class));
        EditText phone = form.findViewById(R.id.phone_edit);
        phone.setText("1380000000");
        AppRunner.click(form.findViewById(R.id.action_button));
        // Ten digits fail with the 11-digit message; the later checks ask for the source and then
        // the photo, in that order.
        assertEquals("请输入11位手机号码", AppRunner.toast());
        phone.setText("13800000000");
        AppRunner.click(form.findViewById(R.id.action_button));
        assertEquals("请输入信息来源", AppRunner.toast());
        ((EditText) form.findViewById(R.id.info_source_edit)).setText("朋友推荐");
        AppRunner.click(form.findViewById(R.id.action_button));
        assertEquals("请上传行驶证照片", AppRunner.toast());

        AppRunner.click(form.findViewById(R.id.license_photo));
        AppRunner.click(popupButton(R.id.layout_photo_selection_popup_album));
        Pictures.pick(form, 0, 0);
        answer("上传图片？", R.id.dialog_right_button);
        AppRunner.until(() -> StubServer.records("uploads").contains("-0.jpg"), 20000);
        // without an ID card number the form asks first: 完善信息 stays, 确定提交 sends
        AppRunner.click(form.findViewById(R.id.action_button));
        // The left button (完善信息) keeps the form and sends nothing, as the empty insurances record
        // shows; the right button then sends with an empty cid.
        answer("为获得更准确的标价\n请您完善身份证号码，谢谢", R.id.dialog_left_button);
        assertEquals("[]", StubServer.records("insurances"));
        AppRunner.click(form.findViewById(R.id.action_button));
        answer("为获得更准确的标价\n请您完善身份证号码，谢谢", R.id.dialog_right_button);
        AppRunner.until(() -> dialogTexts().contains("信息提交成功"), 20000);
        assertTrue(StubServer.records("insurances").contains("\"cid\":\"\""));
    }

    private static View popupButton(int id) {
        // The photo choice comes up as a popup window; the latest popup recorded is the one the
        // photo field just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Types an address on the address screen that the pay screen opens, and hands it back. */
    private static void chooseAddress(InsuranceRechargeActivity pay) throws Exception {
        AppRunner.click(pay.findViewById(R.id.recharge_order_address_frame));
        AddressActivity address = AppRunner.follow(AddressActivity.class, 10000);
        ((EditText) address.findViewById(R.id.edtAddress)).setText("杭州市西湖区文三路 100 号");
        AppRunner.click(address.findViewById(R.id.tv_confirm));
        handBack(address, pay);
        assertEquals("杭州市西湖区文三路 100 号", text(pay, R.id.recharge_order_address_view));
    }

    /** Taps a button of the dialog on screen, after checking that it shows the text. */
    private static void answer(String shown, int button) throws Exception {
        // The dialog is taken before the click; any visible text containing the given one passes,
        // so a fragment such as 确认支付？ matches the whole message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().toString(), dialogTexts().stream().anyMatch(t -> t.contains(shown)));
        AppRunner.click(dialog.findViewById(button));
        AppRunner.run(300);
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty list when no dialog was shown or the latest was dismissed, so until
        // conditions keep polling instead of reading old text.
        return dialog == null || !dialog.isShowing() ? List.of() : texts(dialog.getWindow().getDecorView());
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private static void handBack(Activity from, Activity to) throws Exception {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRunner.run(300);
    }

    private static View row(InsuranceListActivity quotes) {
        ListView list = quotes.listView.getRefreshableView();
        // Builds row 0 from the adapter with no convert view, so it reflects the adapter's current
        // data whether or not the list has laid out.
        return quotes.adapter.getView(0, null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects visible texts depth first; a hidden group is skipped with all its children, and
     * buttons count because they are TextViews.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
