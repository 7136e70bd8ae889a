package com.galtelix.carwash.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.car.MyCarActivity;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.message.MessageCenterActivity;
import com.galtelix.carwash.order.OrderActivity;
import com.galtelix.carwash.recharge.CouponsActivity;
import com.galtelix.carwash.recharge.RechargeActivity;
import com.galtelix.carwash.recharge.ShareUrlActivity;
import com.galtelix.carwash.setting.DuihuanActivity;
import com.galtelix.carwash.setting.FeedBackActivity;
import com.galtelix.carwash.setting.SettingActivity;
import com.galtelix.carwash.util.AppHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The Mine tab (MyFragment and its MinePanel): logged out it leads to login; logged in it shows the member and opens each row. */
@RunWith(RobolectricTestRunner.class)
public class MinePanelTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void freshServer() throws Exception {
        AppRunner.startServer();
        AppHelper.loggedIn = false; // a fresh start: nobody logged in
    }

    private static HomeActivity mineTab() throws Exception {
        HomeActivity home = AppRunner.home();
        AppRunner.click(home.findViewById(R.id.tab_message));
        AppRunner.run(1000);
        return home;
    }

    /** Taps a row of the panel and returns the screen the app starts. */
    private static Intent open(HomeActivity home, int row) throws Exception {
        while (AppRunner.nextStarted() != null) {
            // earlier starts are not this row's
        }
        AppRunner.click(home.findViewById(row));
        return AppRunner.nextStarted();
    }

    private static String screen(Intent started) {
        return started.getComponent().getClassName();
    }

    @Test
    public void loggedOutTheRowsLeadToLogin() throws Exception {
        HomeActivity home = mineTab();
        assertTrue(AppRunner.texts(home).contains("点击登录"));
        for (int row : new int[] {R.id.myOrderLayout, R.id.myCarLayout, R.id.myIngoeLayout, R.id.topFullWidthBanner}) {
            Intent started = open(home, row);
            assertEquals(LoginActivity.class.getName(), screen(started));
            assertEquals(2, started.getIntExtra("source", -1));
        }
    }

    @Test
    public void loggedInItShowsTheMemberAndOpensEachRow() throws Exception {
        AppRunner.login("13800000000");
        HomeActivity home = mineTab();
        // a new message: the server holds it and the push tells the app, which fetches it and marks the row
        StubServer.addMessage("M0001", "您的订单已完成，欢迎评价。");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.galtelix.carwash.message").putExtra("new", true).putExtra("msgtype", 1));
        AppRunner.until(() -> home.findViewById(R.id.divider).getVisibility() == View.VISIBLE, 5000);
        java.util.List<String> texts = AppRunner.texts(home);
        assertTrue(texts.contains("13800000000"));
        assertTrue(texts.contains("余额：500.00"));
        assertTrue(texts.contains("2张"));                                      // the usable coupons: one wash, one care
        assertEquals(View.GONE, home.findViewById(R.id.loginPrompt).getVisibility());
        assertEquals("", ((android.widget.TextView) home.findViewById(R.id.subTitle)).getText().toString()); // no log-in hint

        assertEquals(OrderActivity.class.getName(), screen(open(home, R.id.myOrderLayout)));
        assertEquals(RechargeActivity.class.getName(), screen(open(home, R.id.myMoneyLayout)));
        assertEquals(MyCarActivity.class.getName(), screen(open(home, R.id.myCarLayout)));
        assertEquals(FeedBackActivity.class.getName(), screen(open(home, R.id.myFeedbackLayout)));
        assertEquals(DuihuanActivity.class.getName(), screen(open(home, R.id.myCodeLayout)));
        assertEquals(SettingActivity.class.getName(), screen(open(home, R.id.myIngoeLayout)));
        assertEquals(SettingActivity.class.getName(), screen(open(home, R.id.titleRightButton)));
        Intent share = open(home, R.id.share_layout);
        assertEquals(ShareUrlActivity.class.getName(), screen(share));
        assertTrue(share.getStringExtra("share_order_url").contains("/page/share/code"));
        assertEquals(MessageCenterActivity.class.getName(), screen(open(home, R.id.myLatestLayout)));
        assertEquals(View.GONE, home.findViewById(R.id.divider).getVisibility()); // the badge goes once opened

        // the coupon row folds out one row per kind; a kind opens the coupons of that service
        assertEquals(null, open(home, R.id.activityLayout));
        ViewGroup coupons = home.findViewById(R.id.couponList);
        assertEquals(View.VISIBLE, coupons.getVisibility());
        assertEquals(2, coupons.getChildCount());
        AppRunner.click(coupons.getChildAt(1));
        Intent care = AppRunner.nextStarted();
        assertEquals(CouponsActivity.class.getName(), screen(care));
        assertEquals(1, care.getIntExtra("service_type", -1));

        // the hotline dials
        Intent dial = open(home, R.id.callLayout);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
