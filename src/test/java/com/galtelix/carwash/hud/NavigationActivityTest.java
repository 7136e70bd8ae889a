/*
 * Follows navigation from an order to a shop. The first nearby shop on home opens the order
 * screen, and its navigation button opens the map screen, which plans a route and opens the HUD. A
 * proxy listener on the process-wide AMapNavi instance records the mode passed to onStartNavi. The
 * test checks the path's ends against the member's location and the shop's coordinates, then backs
 * out through the HUD and the map to the order.
 */
package com.galtelix.carwash.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviPath;
import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.login.SplashActivity;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.recharge.HudActivity;
import com.galtelix.carwash.recharge.OrderRechargeActivity;
import com.galtelix.carwash.util.AppHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** Navigate to a shop from an order: the route, the HUD with its guidance, and back. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void orderNavigatePlansRouteToShopOpensHudWithGuidanceAndReturns() throws Exception {
        // Settings read at launch, isFirstIn false and versioncode 1, after which the launch must
        // reach HomeActivity within 20 s.
        BaseApplication.getInstance().getSettings().edit().putBoolean("isFirstIn", false).putInt("versioncode", 1).commit();
        AppRunner.show(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        HomeActivity home = AppRunner.follow(HomeActivity.class, 20000);
        ViewGroup shops = home.findViewById(R.id.nearby_list);
        AppRunner.until(() -> shops.getChildCount() > 0, 10000);
        Thread.sleep(550); // the app drops a click within 500 ms (real time) of the last one
        shops.getChildAt(0).performClick();
        OrderRechargeActivity order = AppRunner.follow(OrderRechargeActivity.class, 2000);
        CarShop shop = (CarShop) order.getIntent().getSerializableExtra("carshop");

        // A one-element array lets the lambda write the mode it sees; it stays 0 if onStartNavi is
        // never called.
        int[] guidance = new int[1];
        AMapNaviListener watcher = (AMapNaviListener) Proxy.newProxyInstance(
                AMapNaviListener.class.getClassLoader(), new Class<?>[] {AMapNaviListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onStartNavi")) guidance[0] = (Integer) args[0];
                    // Callbacks that return boolean get false and all others get null, which suits
                    // the void ones.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        AMapNavi.getInstance(home).setAMapNaviListener(watcher);

        Thread.sleep(550);
        order.findViewById(R.id.navigationBtn).performClick();
        NavigationActivity navigation = AppRunner.follow(NavigationActivity.class, 2000);
        assertEquals("地图导航", ((TextView) navigation.findViewById(R.id.header_title)).getText().toString());
        // the planned route runs from the position to the shop, and the HUD opens on it with the guidance started
        HudActivity hud = AppRunner.follow(HudActivity.class, 2000);
        AMapNaviPath path = AMapNavi.getInstance(home).getNaviPath();
        // The path must start at AppHelper.location and end at the shop from the order's carshop
        // extra, each within 1e-6 degrees.
        assertEquals(AppHelper.location.latitude, path.getStartPoint().getLatitude(), 1e-6);
        assertEquals(AppHelper.location.longitude, path.getStartPoint().getLongitude(), 1e-6);
        assertEquals(shop.getLatitude(), path.getEndPoint().getLatitude(), 1e-6);
        assertEquals(shop.getLongitude(), path.getEndPoint().getLongitude(), 1e-6);
        AppRunner.run(200);
        // The recorded mode must be GPS navigation; 0 here means onStartNavi never reached the
        // watcher.
        assertEquals("guidance not started on GPS", AMapNavi.GPSNaviMode, guidance[0]);
        View hudView = hud.findViewById(R.id.hudmap);
        assertTrue(hudView.isShown());

        // leaving the HUD and the map returns to the order
        hud.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(hud.isFinishing());
        assertFalse(navigation.isFinishing());
        navigation.findViewById(R.id.header_btn_back).performClick();
        assertTrue(navigation.isFinishing());
        assertFalse(order.isFinishing());
        // the navigation SDK is one per process: leave no listener of this test on it
        for (AMapNaviListener l : new AMapNaviListener[] {watcher, navigation, order}) {
            // The screens are removed as well as the watcher, since the array's type makes them
            // AMapNaviListeners too.
            AMapNavi.getInstance(home).removeAMapNaviListener(l);
        }
    }
}
