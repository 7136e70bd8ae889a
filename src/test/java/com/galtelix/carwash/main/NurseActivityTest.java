/*
 * Robolectric tests of the home's rescue tile. At the default location it opens NurseActivity for
 * the single rescue shop. When the carwash.location system property names a Shanghai point, it
 * opens MapListActivity instead. The property is cleared after each test so that the next home
 * starts without it, and the static AppHelper fields are reset before each test.
 */
package com.galtelix.carwash.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.photo.ViewPagerActivity;
import com.galtelix.carwash.util.AppHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rescue: the home's rescue tile opens the city's one rescue shop, or the list when there are several. */
@RunWith(RobolectricTestRunner.class)
public class NurseActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void loggedOut() {
        // the app's static state outlives a test's application
        AppHelper.loggedIn = false;
        AppHelper.city = null;
    }

    @After
    public void locatedInHangzhou() {
        // Only the second test sets the property. Clearing it here keeps it from leaking into
        // later tests, which share the JVM's system properties.
        System.clearProperty("carwash.location");
    }

    @Test
    public void rescueTileOpensHangzhousRescueShop() throws Exception {
        HomeActivity home = AppRunner.home();
        // The "附近推荐" section appearing is taken as the sign that the home has loaded before the
        // tile is tapped.
        AppRunner.until(() -> AppRunner.texts(home).contains("附近推荐"), 10000);
        while (AppRunner.nextStarted() != null) {
            // screens started on the way home are not followed
        }
        AppRunner.click(home.findViewById(R.id.line_rescue));
        NurseActivity rescue = AppRunner.follow(NurseActivity.class, 5000);
        AppRunner.run(2000);
        List<String> texts = AppRunner.texts(rescue);
        assertEquals("救援", MapListActivityTest.text(rescue, R.id.tv_title));
        // Every expected text must appear as a whole text: the shop name, the rescue number line,
        // two services with a price, and the order button.
        assertTrue(texts.toString(), texts.containsAll(List.of("杭城道路救援", "救援电话: 0571-80001008", "拖车救援", "¥270", "搭电救援", "立即下单")));
        // the call section dials the rescue number
        AppRunner.click(rescue.findViewById(R.id.callLayout));
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        Intent dial = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0571-80001008"), dial.getData());
        // the shop introduction
        AppRunner.click(rescue.findViewById(R.id.tv_right));
        ViewPagerActivity photos = AppRunner.follow(ViewPagerActivity.class, 1000);
        assertTrue(AppRunner.texts(photos).contains("车场简介："));
    }

    @Test
    public void withSeveralRescueShopsTheTileOpensTheList() throws Exception {
        // The value gives a point and a city, here Shanghai, where the stub server has more than
        // one rescue shop.
        System.setProperty("carwash.location", "121.473701,31.230416,上海");
        HomeActivity home = AppRunner.home();
        AppRunner.until(() -> AppRunner.texts(home).contains("附近推荐"), 10000);
        while (AppRunner.nextStarted() != null) {
            // screens started on the way home are not followed
        }
        AppRunner.click(home.findViewById(R.id.line_rescue));
        MapListActivity list = AppRunner.follow(MapListActivity.class, 5000);
        // The list receives service_type 4 and keeps the rescue title.
        assertEquals(4, list.getIntent().getIntExtra("service_type", -1));
        assertEquals("救援", MapListActivityTest.text(list, R.id.tv_title));
    }
}
