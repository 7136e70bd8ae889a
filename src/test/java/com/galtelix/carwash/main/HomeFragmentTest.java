package com.galtelix.carwash.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.setting.CityChooseActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.autosrollviewpager.AutoScrollViewPager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page: city, weather, adverts, service tiles and the shops nearby. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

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
        System.clearProperty("carwash.location");
    }

    @Test
    public void homeShowsCityWeatherAdvertsTilesAndNearbyShops() throws Exception {
        HomeActivity home = AppRunner.home();
        AppRunner.until(() -> AppRunner.texts(home).contains("附近推荐"), 10000);
        HomeFragment fragment = fragment(home);
        assertEquals("杭州", text(home, R.id.tv_left));
        // the server's weather: today in the title, three days in the popup that the title opens
        View popup = fragment.cityPopup.getContentView();
        assertEquals("今天·" + text(popup, R.id.today_weather), text(home, R.id.titleview));
        AppRunner.click(home.findViewById(R.id.line_title));
        assertTrue(fragment.cityPopup.isShowing());
        assertEquals("杭州", text(popup, R.id.weather_title));
        for (int id : new int[] {R.id.today_week, R.id.future_week, R.id.future2_week, R.id.future_temp, R.id.future2_weather}) {
            assertFalse(text(popup, id).isEmpty());
        }
        fragment.cityPopup.dismiss();
        // the shops nearby, with their distances
        List<String> texts = AppRunner.texts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("西湖洁车", "¥25", "940m", "杭城救援", "拖车救援", "2.71km")));
        // the banner scrolls through the city's adverts; a tap opens the advert's page
        AutoScrollViewPager banner = (AutoScrollViewPager) home.findViewById(R.id.adPager);
        int page = banner.getCurrentItem();
        AppRunner.run(2500);
        assertTrue(banner.getCurrentItem() > page);
        while (AppRunner.nextStarted() != null) {
            // screens started on the way home are not followed
        }
        assertTrue(openedAdvert(home).endsWith("/page/adv/wash-week"));
        // a service tile opens that service with the city's open flag
        AppRunner.click(home.findViewById(R.id.line_hairdressing));
        Intent beauty = AppRunner.nextStarted();
        assertEquals(MapListActivity.class.getName(), beauty.getComponent().getClassName());
        assertEquals(3, beauty.getIntExtra("service_type", -1));
        assertEquals("1", beauty.getStringExtra("isopen"));
        // refreshing ("换一批") brings the next shops
        AppRunner.click(home.findViewById(R.id.line_change));
        AppRunner.until(() -> !AppRunner.texts(home).contains("西湖洁车"), 5000);
        assertTrue(AppRunner.texts(home).containsAll(List.of("文三洗车", "城东快修", "钱江美容")));
        // the city title opens the city choice
        AppRunner.click(home.findViewById(R.id.tv_left));
        assertEquals(CityChooseActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }

    @Test
    public void inACityTheServerDoesNotServeTheTilesWaitAndNoShopsShow() throws Exception {
        System.setProperty("carwash.location", "116.407526,39.90403,北京");
        HomeActivity home = AppRunner.home();
        AppRunner.run(3000);
        assertEquals("北京", text(home, R.id.tv_left));
        // no recommended shops: the empty row
        assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).contains("附近暂无推荐商家"));
        // no weather from the server, nor from the data SDK's weather call that the app falls back on:
        // the title opens no weather
        assertFalse(text(home, R.id.titleview).startsWith("今天"));
        AppRunner.click(home.findViewById(R.id.line_title));
        assertFalse(fragment(home).cityPopup.isShowing());
        // the tiles wait for the city's services, which never come
        while (AppRunner.nextStarted() != null) {
            // screens started on the way home are not followed
        }
        AppRunner.click(home.findViewById(R.id.line_wash));
        assertEquals("正在获取城市服务开通信息，请稍等", AppRunner.toast());
        AppRunner.click(home.findViewById(R.id.line_rescue));
        AppRunner.run(500);
        assertNull(AppRunner.nextStarted());
    }

    /** The page that tapping the banner's adverts in turn opens first (an advert with a page opens it at once). */
    public static String openedAdvert(HomeActivity home) throws Exception {
        ViewGroup banner = (ViewGroup) home.findViewById(R.id.adPager);
        for (int i = 0; i < banner.getChildCount(); i++) {
            AppRunner.click(banner.getChildAt(i));
            Intent started = AppRunner.nextStarted();
            if (started != null && started.getComponent().getClassName().endsWith("ShareUrlActivity")) {
                return started.getStringExtra("share_order_url");
            }
        }
        throw new AssertionError("no advert opened a page");
    }

    static HomeFragment fragment(HomeActivity home) {
        return (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(R.id.tab_home + "");
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
