/*
 * Checks the top-up screen against the stub server. After login, setup shows RechargeActivity and
 * waits until selectedConfig is set. One test then tries Alipay and WeChat pay, checking that the
 * server reports both trades unpaid and that the balance is unchanged. The other opens the top-up
 * records and pages through them.
 */
package com.galtelix.carwash.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.util.AppHelper;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Topping up the account (Mine panel, "我的余额"): the city's amounts, Alipay or WeChat pay (never paid), the records. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    private RechargeActivity recharge;

    @Before
    public void open() throws Exception {
        AppRunner.startServer();
        AppRunner.login("13800000000");
        // Drains the screens the login started, so later checks see only this test's screens.
        while (AppRunner.nextStarted() != null) {
            // the login's screens
        }
        recharge = AppRunner.show(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        // The screen is ready for the tests once selectedConfig is set, polled for up to 5
        // seconds.
        AppRunner.until(() -> recharge.selectedConfig != null, 5000);
    }

    @Test
    public void aTopUpByAlipayOrWechatStaysUnpaid() throws Exception {
        assertTrue(AppRunner.texts(recharge).containsAll(Arrays.asList("余额：500.00", "充值100.0元", "赠送10", "充值300.0元", "赠送50")));

        AppRunner.click(recharge.findViewById(R.id.option1)); // 支付宝
        AppRunner.click(recharge.findViewById(R.id.recharge));
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        AppRunner.until(() -> "支付失败".equals(AppRunner.toast()), 5000);
        // The Alipay trade is checked under the value held in cityCode, the WeChat one under the
        // loader's payInfo.
        assertEquals("订单未支付", checkPay(recharge.cityCode));

        AppRunner.click(recharge.findViewById(R.id.option2)); // 微信
        AppRunner.click(recharge.findViewById(R.id.recharge));
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        AppRunner.until(() -> "取消支付".equals(AppRunner.toast()), 5000);
        assertEquals("订单未支付", checkPay(recharge.dataLoader.payInfo.getOut_trade_no()));

        // Neither route changes the balance, either on the screen or on the server.
        assertTrue(AppRunner.texts(recharge).contains("余额：500.00"));
        assertTrue(AppRunner.post("/member/service/get", "member_id", "M0001", "token", AppHelper.loadUser().getToken())
                .contains("\"account_remainder\":\"500.00\""));
    }

    @Test
    public void theRecordsListTheMembersTopUpsPageByPage() throws Exception {
        AppRunner.click(recharge.findViewById(R.id.button)); // 充值记录
        RechargeRecordsActivity records = AppRunner.follow(RechargeRecordsActivity.class, 3000);
        // The first page holds the member's single record.
        AppRunner.until(() -> records.adapter.getCount() == 1, 5000);
        assertTrue(AppRunner.texts(records).containsAll(Arrays.asList("500元", "(送100)", "2024-03-01 10:00:00")));

        records.onPullUpToRefresh(records.listView); // the user pulls up for the next page
        // The next page is empty, so the screen toasts that there is no more and the adapter keeps
        // its one row.
        AppRunner.until(() -> "没有更多数据了".equals(AppRunner.toast()), 5000);
        assertEquals(1, records.adapter.getCount());
    }

    /**
     * Asks the server's payment check about a trade number, using the token saved at login, and
     * returns its msg.
     */
    private static String checkPay(String outTradeNo) throws Exception {
        return JsonParser.parseString(AppRunner.post("/third/pay/checkPay", "out_trade_no", outTradeNo,
                "token", AppHelper.loadUser().getToken())).getAsJsonObject().get("msg").getAsString();
    }
}
