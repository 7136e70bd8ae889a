/*
 * Exercises CityChooseActivity both from a live home page and on its own. home() starts the app
 * through the splash as a returning user and keeps the HomeActivity controller. The first test
 * pauses the home page while the chooser is shown. It resumes it after the choice is saved in
 * AppHelper.city and the result is handed back, and the home page then reloads its shops, weather,
 * adverts and service state for the new city. The second test checks CityComparator's letter order
 * and that a forced choice cannot be left with back.
 */
package com.galtelix.carwash.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.login.SplashActivity;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.main.HomeFragment;
import com.galtelix.carwash.main.HomeFragmentTest;
import com.galtelix.carwash.main.MapListActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Choosing a city from the home page, and the home page reloaded for it. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void loggedOut() {
        // the app's static state outlives a test's application
        AppHelper.loggedIn = false;
        // Clearing the city as well means each test starts without a chosen city.
        AppHelper.city = null;
    }

    @Test
    public void choosingShanghaiReloadsTheHomePageForIt() throws Exception {
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        AppRunner.click(home.findViewById(R.id.tv_left));
        // The city button starts the chooser for a result; its intent is reused to show the
        // chooser, so the request matches when the result comes back.
        IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        CityChooseActivity choose = AppRunner.show(CityChooseActivity.class, request.intent);
        // Pausing the home page mimics the chooser covering it; it is resumed only after the
        // result is delivered.
        controller.pause();
        AppRunner.run(1000);
        // the open cities from the server, grouped under their letters
        assertEquals(List.of("返回", "选择城市", "当前定位城市：", "杭州", "选择", "H", "杭州", "S", "上海"), AppRunner.texts(choose));
        // touching S jumps the list to the cities under S
        View sideBar = choose.findViewById(R.id.sidebar);
        // 18.5/26 of the bar's height is the middle of the nineteenth of 26 equal bands, where S
        // falls in A to Z; the assertions expect the hint S and the list moved to position 1, the
        // first city under S.
        touch(sideBar, MotionEvent.ACTION_DOWN, sideBar.getHeight() * 18.5f / 26);
        ListView list = (ListView) choose.findViewById(R.id.listview_city);
        assertEquals("S", ((TextView) choose.findViewById(R.id.letter_hint)).getText().toString());
        assertEquals(1, list.getSelectedItemPosition());
        touch(sideBar, MotionEvent.ACTION_UP, sideBar.getHeight() * 18.5f / 26);
        // the choice is kept and handed back to the home page, which reloads for it
        AppRunner.clickItem(list, 1);
        assertTrue(choose.isFinishing());
        // The choice is stored in AppHelper.city before the home page gets the result; 310100 is
        // 上海's id on the stub server.
        assertEquals("310100", AppHelper.city.getCity_id());
        shadowOf(home).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        controller.resume();
        // The home page reloads for the new city; the wait ends when a 上海 shop name appears, for
        // up to 10 seconds.
        AppRunner.until(() -> AppRunner.texts(home).contains("黄浦管家"), 10000);
        List<String> texts = AppRunner.texts(home);
        assertEquals("上海", texts.get(0));
        assertTrue(texts.toString(), texts.containsAll(List.of("静安汽服", "徐汇管家", "163.87km")));
        // No 杭州 shop is left in the list.
        assertFalse(texts.contains("西湖洁车"));
        // and the weather is 上海's
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(R.id.tab_home + "");
        assertEquals("上海", ((TextView) fragment.cityPopup.getContentView().findViewById(R.id.weather_title)).getText().toString());
        // its adverts: the first opens 上海's page
        AppRunner.run(1000);
        while (AppRunner.nextStarted() != null) {
            // screens started on the way are not followed
        }
        assertTrue(HomeFragmentTest.openedAdvert(home).endsWith("/page/adv/new-city"));
        // The scratch entry opens the map list with isopen 0; that screen shows its not-open
        // message and hides its right button.
        AppRunner.click(home.findViewById(R.id.line_scratch));
        MapListActivity scratch = AppRunner.follow(MapListActivity.class, 1000);
        assertEquals("0", scratch.getIntent().getStringExtra("isopen"));
        assertEquals(View.VISIBLE, scratch.findViewById(R.id.line_no).getVisibility());
        assertEquals(View.GONE, scratch.findViewById(R.id.tv_right).getVisibility());
        assertTrue(AppRunner.texts(scratch).contains("该城市暂未开通此服务"));
    }

    @Test
    public void citiesSortByLetterAndAForcedChoiceCannotBeLeft() throws Exception {
        List<City> cities = new ArrayList<>();
        for (String letter : new String[] {"S", "#", "B", "@", "H"}) {
            City city = new City();
            city.setLetter(letter);
            cities.add(city);
        }
        // CityComparator puts @ before the letters and # after them: S, #, B, @, H sorts to @, B,
        // H, S, #, although # comes first by character code.
        cities.sort(new CityComparator(null));
        List<String> letters = new ArrayList<>();
        for (City city : cities) {
            letters.add(city.getLetter());
        }
        assertEquals(List.of("@", "B", "H", "S", "#"), letters);

        // without a located city the home page asks for one (resource 2): back only says so
        CityChooseActivity choose = AppRunner.show(CityChooseActivity.class,
                new Intent().putExtra("resource", 2).setClassName("com.galtelix.carwash", CityChooseActivity.class.getName()));
        // In that mode the back button is hidden, and a hardware back leaves the screen open and
        // shows a MessageDialog asking for a city.
        assertEquals(View.GONE, choose.findViewById(R.id.nav_left_button).getVisibility());
        choose.onBackPressed();
        assertFalse(choose.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals("请选择城市", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }

    /**
     * Sends one touch event at the view's horizontal middle and the given y, with down time and
     * event time both now.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }

    /** Starts the app as a returning user and brings up the home page that the splash opens, keeping its lifecycle in hand. */
    static ActivityController<HomeActivity> home() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // Marking the app as not on its first run, at its current version, makes the splash go on
        // to the home page, which is checked below.
        app.getSettings().edit().putBoolean("isFirstIn", false).putInt("versioncode", app.getVersionCode()).commit();
        AppRunner.show(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Intent[] started = new Intent[1];
        // Polls up to 20 seconds for the splash's next started intent; the one-element array
        // carries it out of the lambda, which cannot assign a local.
        AppRunner.until(() -> (started[0] = AppRunner.nextStarted()) != null, 20000);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        // The home page is built from that intent with a controller, so tests can pause and resume
        // it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, started[0]).setup().visible();
        // The home page is ready once the nearby-recommendation heading shows.
        AppRunner.until(() -> AppRunner.texts(controller.get()).contains("附近推荐"), 10000);
        while (AppRunner.nextStarted() != null) {
            // screens started on the way home are not followed
        }
        return controller;
    }
}
