/*
 * Robolectric tests of the shop screen for one service, which a home tile opens. openTile waits
 * for the home page, discards earlier started screens and taps the tile. The tests then read the
 * map's markers and its marker-click listener by reflection, through private fields of the AMap
 * object. The list's shops are read through rows, which keeps only CarShop items. Static login and
 * city state are cleared before each test, because the third test logs in and could otherwise leak
 * that state.
 */
package com.galtelix.carwash.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.ShopPagerAdapter;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Shops of one service: a home tile opens the map, the list, the search and the shop cards. */
@RunWith(RobolectricTestRunner.class)
public class MapListActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * AppHelper fields are static, so one test's login or city would otherwise reach the next
     * test.
     */
    @Before
    public void loggedOut() {
        // the app's static state outlives a test's application
        AppHelper.loggedIn = false;
        AppHelper.city = null;
    }

    @Test
    public void maintenanceTileShowsShopsOnTheMapAndInTheList() throws Exception {
        MapListActivity map = openTile(AppRunner.home(), R.id.line_maintain);
        assertEquals("保养", text(map, R.id.tv_title));
        assertEquals(1, map.getIntent().getIntExtra("service_type", -1));
        // a marker per maintenance shop around the position, each at its shop
        AMap aMap = ((MapView) map.findViewById(R.id.mapview)).getMap();
        // shopNames sorts the names, so this check does not depend on the order in which markers
        // were added.
        assertEquals(List.of("城东快修", "武林汽服"), shopNames(aMap));
        for (Marker marker : markers(aMap)) {
            // Only markers carrying a CarShop are shops. Markers with no object are skipped.
            if (marker.getObject() != null) {
                CarShop shop = (CarShop) marker.getObject();
                assertEquals(new LatLng(shop.getLatitude(), shop.getLongitude()), marker.getPosition());
            }
        }
        // moving the map north reloads the shops around its new centre
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.3121, 120.1499), aMap.getCameraPosition().zoom));
        AppRunner.until(() -> shopNames(aMap).contains("拱墅管家"), 5000);
        // The old shop must be gone, so the markers are replaced rather than added to.
        assertFalse(shopNames(aMap).contains("城东快修"));
        // a marker opens its shop
        Marker gongshu = marker(aMap, "拱墅管家");
        Thread.sleep(600);
        // The listener is called directly, as a tap on the marker would call it.
        listener(aMap).onMarkerClick(gongshu);
        Intent shop = AppRunner.nextStarted();
        assertEquals(NurseActivityNew.class.getName(), shop.getComponent().getClassName());
        assertEquals("CW005", ((CarShop) shop.getSerializableExtra("carshop")).getCar_wash_id());
        assertEquals(1, shop.getIntExtra("service_type", -1));

        // the toggle shows the list: all of the city's maintenance shops, nearest first, on one page
        AppRunner.click(map.findViewById(R.id.tv_right));
        AppRunner.run(1000);
        assertEquals("地图", text(map, R.id.tv_right));
        assertEquals(View.VISIBLE, map.findViewById(R.id.rela_list).getVisibility());
        // Unlike the sorted marker names, the list keeps the server's order. It also includes the
        // shop that only the moved map showed.
        assertEquals(List.of("武林汽服", "城东快修", "拱墅管家"), rows(map));
        PullToRefreshListView list = (PullToRefreshListView) map.findViewById(R.id.shop_list);
        // Only pull-from-start is enabled, so there is no pull-up to load more.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
        // pulling down reloads page 1 in place of the rows
        list.setRefreshing();
        AppRunner.run(1000);
        // The same three rows, without duplicates, show that the refresh replaced the rows instead
        // of appending them.
        assertEquals(List.of("武林汽服", "城东快修", "拱墅管家"), rows(map));
        // a search by name, then one that matches nothing
        ((EditText) map.findViewById(R.id.carshop_search)).setText("拱墅");
        AppRunner.run(1000);
        assertEquals(List.of("拱墅管家"), rows(map));
        ((EditText) map.findViewById(R.id.carshop_search)).setText("不存在的车场");
        AppRunner.run(1000);
        assertEquals(List.of(), rows(map));
        // An empty result gives no rows plus a toast.
        assertEquals("没有搜索到车场", AppRunner.toast());
        // a row opens its shop; the toggle goes back to the map
        AppRunner.click(map.findViewById(R.id.clear_button));
        AppRunner.run(1000);
        ListView rows = list.getRefreshableView();
        // Position 0 is the pull header that rows skips, so position 1 is the first shop row.
        AppRunner.clickItem(rows, 1);
        assertEquals("CW002", ((CarShop) AppRunner.nextStarted().getSerializableExtra("carshop")).getCar_wash_id());
        AppRunner.click(map.findViewById(R.id.tv_right));
        assertEquals("列表", text(map, R.id.tv_right));
        assertEquals(View.GONE, map.findViewById(R.id.rela_list).getVisibility());
    }

    @Test
    public void afterAMoveToACityThatTheCityTableLacksTheListStopsRefreshing() throws Exception {
        // Home opens before the location property is set, so the move takes effect after the home
        // page has loaded.
        HomeActivity home = AppRunner.home();
        System.setProperty("carwash.location", "120.585315,31.298886,苏州");
        try {
            MapListActivity map = openTile(home, R.id.line_maintain);
            AppRunner.click(map.findViewById(R.id.tv_right));
            AppRunner.run(1000);
            assertFalse(((PullToRefreshListView) map.findViewById(R.id.shop_list)).isRefreshing());
        } finally {
            // System properties outlive the test, so the location is cleared even when an
            // assertion fails.
            System.clearProperty("carwash.location");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured for real
    public void shopCardButtonsNeedLoginThenOpenTheirScreens() throws Exception {
        MapListActivity map = openTile(AppRunner.home(), R.id.line_wash);
        // the wash cards: the nearest shops, nearest first; swiping moves the map to the card's shop
        ViewPager cards = (ViewPager) map.findViewById(R.id.shopViewPager);
        ShopPagerAdapter adapter = (ShopPagerAdapter) cards.getAdapter();
        assertEquals("西湖洁车", adapter.getShop(0).getShort_name());
        assertTrue(adapter.getCount() > 1);
        cards.setCurrentItem(1);
        AppRunner.run(200);
        CarShop second = adapter.getShop(1);
        AMap aMap = ((MapView) map.findViewById(R.id.mapview)).getMap();
        // Swiping to card 1 centres the camera exactly on that card's shop.
        assertEquals(new LatLng(second.getLatitude(), second.getLongitude()), aMap.getCameraPosition().target);
        View card = cards.getChildAt(0);
        // The price must fit on one line. Native graphics mode gives real text measurement.
        assertEquals(1, ((TextView) card.findViewById(R.id.car_member_price_text)).getLineCount()); // the price beside the buttons
        AppRunner.click(card.findViewById(R.id.expectation_button));
        // While logged out, both the booking button and the rating area lead to login.
        assertEquals(LoginActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        AppRunner.click(card.findViewById(R.id.layoutrating));
        assertEquals(LoginActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        AppRunner.login("13800000000");
        // The same card is tapped again, now with a logged-in member.
        AppRunner.click(card.findViewById(R.id.expectation_button));
        ExpectationActivity expectation = AppRunner.follow(ExpectationActivity.class, 1000);
        assertEquals("预约服务", text(expectation, R.id.tv_title));
        AppRunner.click(expectation.findViewById(R.id.iv_back));
        assertTrue(expectation.isFinishing());
        // a wash shop's card orders at once
        AppRunner.click(card.findViewById(R.id.order_button));
        // The screen is matched by its class name as a string.
        assertEquals("com.galtelix.carwash.recharge.OrderRechargeActivity", AppRunner.nextStarted().getComponent().getClassName());
    }

    static MapListActivity openTile(HomeActivity home, int tile) throws Exception {
        AppRunner.until(() -> AppRunner.texts(home).contains("附近推荐"), 10000);
        // The loop drains earlier starts, so the next started screen is the tile's.
        while (AppRunner.nextStarted() != null) {
            // screens started on the way home are not followed
        }
        AppRunner.click(home.findViewById(tile));
        MapListActivity map = AppRunner.follow(MapListActivity.class, 1000);
        // The pause leaves time for the screen's first shop load before callers assert.
        AppRunner.run(2000);
        return map;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shops of the list's rows (after its pull header), in order. */
    static List<String> rows(MapListActivity map) {
        ListView rows = ((PullToRefreshListView) map.findViewById(R.id.shop_list)).getRefreshableView();
        List<String> names = new ArrayList<>();
        // The adapter also counts non-shop rows such as the pull header, so items are filtered by
        // type.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof CarShop) {
                names.add(((CarShop) rows.getAdapter().getItem(i)).getShort_name());
            }
        }
        return names;
    }

    // The AMap stand-in keeps its markers and the app's marker listener as the SDK does, out of an app's
    // reach: a test reads them as the SDK's own touch handling would.
    @SuppressWarnings("unchecked")
    static List<Marker> markers(AMap aMap) {
        // The result is a copy, so a later reload of the markers does not change a list the caller
        // is iterating.
        return new ArrayList<>((List<Marker>) field(aMap, "markers"));
    }

    static AMap.OnMarkerClickListener listener(AMap aMap) {
        return (AMap.OnMarkerClickListener) field(aMap, "markerClickListener");
    }

    static List<String> shopNames(AMap aMap) {
        List<String> names = new ArrayList<>();
        for (Marker marker : markers(aMap)) {
            if (marker.getObject() != null) {
                names.add(((CarShop) marker.getObject()).getShort_name());
            }
        }
        // The null comparator sorts by natural String order.
        names.sort(null);
        return names;
    }

    static Marker marker(AMap aMap, String shortName) {
        for (Marker marker : markers(aMap)) {
            if (marker.getObject() != null && shortName.equals(((CarShop) marker.getObject()).getShort_name())) {
                return marker;
            }
        }
        // A missing shop fails the test, with its name in the message.
        throw new AssertionError("no marker for " + shortName);
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own runtime class, not its superclasses.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
