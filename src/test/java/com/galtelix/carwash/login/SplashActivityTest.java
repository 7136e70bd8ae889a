/*
 * Tests the launcher start in three cases, with the stub server restarted and the login flag
 * cleared before each one. On first start, the splash loads city data, caches, config, update info
 * and changed car rows into the local database, and opens the guide after at least five seconds.
 * Leaving the guide from its last page goes home, and a later start goes home directly. A stored
 * token logs in automatically, while a token the server no longer knows still reaches home but
 * logged out. The first test advances the main looper together with real time, because the
 * splash's wait is timed by the wall clock.
 */
package com.galtelix.carwash.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Brand;
import com.galtelix.carwash.bean.Kind;
import com.galtelix.carwash.bean.Series;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (splash), the first-start guide, and the auto-login with the stored token. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void newProcess() throws Exception {
        AppRunner.startServer();
        AppHelper.loggedIn = false;
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstStartLoadsTheCityDataAndChangedCarRowsAndOpensTheGuideAfterFiveSeconds() throws Exception {
        long start = System.currentTimeMillis();
        AppRunner.show(SplashActivity.class, launcher());
        Intent next;
        // The loop ends when an activity start appears or after 30 seconds of wall time. If
        // nothing started, next is null and the class-name check throws.
        while ((next = AppRunner.nextStarted()) == null && System.currentTimeMillis() - start < 30000) {
            // app time in step with the wall clock, in which the splash counts its time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // At least 5000 ms of wall time must pass before the guide opens.
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("杭州", AppHelper.location.city);
        BaseApplication app = BaseApplication.getInstance();
        assertFalse(app.advertCache.isEmpty());
        assertEquals("1", app.cityServiceCache.getWash());
        assertFalse(app.carShopCache.isEmpty());
        assertNotNull(AppHelper.appConfig);
        assertEquals(1, AppHelper.updateInfo.getVersion_code());
        // the brand, series and kind rows that the server changed since the shipped database
        DbUtils db = app.getDbUtils();
        // Each row is looked up by its id column; the expected names and series link are the ones
        // the server changed.
        assertEquals("本田", ((Brand) db.findFirst(Selector.from(Brand.class).where("BRAND_ID", "=", "B03"))).getName());
        assertEquals("雅阁", ((Series) db.findFirst(Selector.from(Series.class).where("SERIES_ID", "=", "S04"))).getName());
        assertEquals("S04", ((Kind) db.findFirst(Selector.from(Kind.class).where("KIND_ID", "=", "K04"))).getSeries_id());
    }

    @Test
    public void leavingTheGuideMarksItReadAndTheNextStartGoesHome() throws Exception {
        AppRunner.show(SplashActivity.class, launcher());
        GuideActivity guide = AppRunner.follow(GuideActivity.class, 20000);
        ViewPager pages = guide.findViewById(R.id.guide_pager);
        // The guide has four pages; the loop visits pages 1 to 3 in order and gives each 500 ms to
        // settle.
        assertEquals(4, pages.getAdapter().getCount());
        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
            AppRunner.run(500);
        }
        View button = null;
        // Every child page is expected to contain the register button, hidden except on the last
        // page. A missing view would throw, and the last visible match is the one kept.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View candidate = pages.getChildAt(i).findViewById(R.id.botton_tv_reg);
            if (candidate.getVisibility() == View.VISIBLE) {
                button = candidate;
            }
        }
        AppRunner.click(button);
        AppRunner.follow(HomeActivity.class, 1000);
        AppRunner.run(500);
        assertTrue(guide.isFinishing());

        // a new process knows no position until its fix: the nearby shops are asked for from the saved one
        AppHelper.location.latitude = 0;
        AppHelper.location.longitude = 0;
        AppRunner.show(SplashActivity.class, launcher());
        AppRunner.follow(HomeActivity.class, 20000);
        // A positive distance shows the nearby shops were asked for with a real position, namely
        // the saved one.
        assertTrue(BaseApplication.getInstance().carShopList.get(0).getDistance() > 0);
    }

    @Test
    public void autoLoginWithTheStoredTokenAndAStaleOne() throws Exception {
        AppRunner.login("13800000000");
        BaseApplication app = BaseApplication.getInstance();
        // started before: guide read, this version's update check done
        app.getSettings().edit().putBoolean("isFirstIn", false).putInt("versioncode", app.getVersionCode()).commit();
        AppHelper.loggedIn = false;
        AppRunner.show(SplashActivity.class, launcher());
        AppRunner.follow(HomeActivity.class, 20000);
        assertTrue(AppHelper.loggedIn);
        assertEquals("13800000000", AppHelper.loadUser().getMember_phone());

        // the server forgot the session: the splash still goes home, logged out
        AppRunner.startServer();
        AppHelper.loggedIn = false;
        AppRunner.show(SplashActivity.class, launcher());
        AppRunner.follow(HomeActivity.class, 20000);
        assertFalse(AppHelper.loggedIn);
    }
}
