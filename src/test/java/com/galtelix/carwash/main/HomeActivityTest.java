/*
 * Robolectric tests of the home screen, driven through AppRunner helpers against the server it
 * starts. Tab checks use four parallel arrays indexed by tab position and look each page up by a
 * fragment tag. The other tests cover the Discover badge and the back-press exit.
 * AppHelper.loggedIn is a static field that survives from one test to the next in the same JVM, so
 * it is cleared before each test.
 */
package com.galtelix.carwash.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.util.AppHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home shell: its bottom tabs, the Discover tab's badge, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void newProcess() throws Exception {
        // This start runs before every test, after the class-level one.
        AppRunner.startServer();
        AppHelper.loggedIn = false;
    }

    @Test
    public void eachTabShowsItsPageWithTheTabInItsOwnColourAndIcon() throws Exception {
        HomeActivity home = AppRunner.home();
        // The order tab starts hidden, so only the four tabs below are clicked.
        assertEquals(View.GONE, home.findViewById(R.id.tab_order).getVisibility());
        // Index i of each of these arrays describes the same tab. For example, index 3 pairs
        // tab_message with tv_message, iv_message, tab_more_pressed and MyFragment.
        int[] tabs = {R.id.tab_home, R.id.tab_service, R.id.tab_profile, R.id.tab_message};
        int[] labels = {R.id.tv_home, R.id.tv_service, R.id.tv_profile, R.id.tv_message};
        int[] icons = {R.id.iv_home, R.id.iv_service, R.id.iv_profile, R.id.iv_message};
        int[] selected = {R.drawable.tab_homepage_pressed, R.drawable.tab_service_pressed, R.drawable.tab_personal,
                R.drawable.tab_more_pressed};
        Class<?>[] pages = {HomeFragment.class, DiscoverFragment.class, ActivityFragment.class, MyFragment.class};
        int orange = home.getResources().getColor(R.color.font_orange);
        for (int i = 0; i < tabs.length; i++) {
            AppRunner.click(home.findViewById(tabs[i]));
            AppRunner.run(500);
            for (int j = 0; j < tabs.length; j++) {
                // Pages are tagged with their tab's view id written as a decimal string, so id
                // plus "" finds the page for tab j.
                Fragment page = home.getSupportFragmentManager().findFragmentByTag(tabs[j] + "");
                // Only the clicked tab's page may exist as the expected class and be visible.
                // After clicking tab_service (i = 1), only j = 1 may be true, and it must be a
                // DiscoverFragment.
                assertEquals(i == j, page != null && pages[j].isInstance(page) && page.isVisible());
                assertEquals(i == j, ((TextView) home.findViewById(labels[j])).getCurrentTextColor() == orange);
                // getCreatedFromResId reports which drawable resource the icon was loaded from.
                // Only the clicked tab may show its pressed resource.
                int icon = shadowOf(((ImageView) home.findViewById(icons[j])).getDrawable()).getCreatedFromResId();
                assertEquals(i == j, icon == selected[j]);
            }
        }
        // The loop ends on the last tab with nobody logged in, so the logged-out prompt texts must
        // be on screen.
        assertTrue(AppRunner.texts(home).containsAll(java.util.Arrays.asList("我的", "点击登录")));
    }

    @Test
    public void theDiscoverBadgeCountsUnreadRepliesWhileThatTabIsHidden() throws Exception {
        // The login happens before the home screen opens, so the first badge count is for this
        // member.
        AppRunner.login("13800000000"); // one reply to a question of this member is unread
        HomeActivity home = AppRunner.home();
        AppRunner.run(1000);
        TextView badge = home.findViewById(R.id.nanny_tip);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The count matches the one unread reply.
        assertEquals("1", badge.getText().toString());

        AppRunner.click(home.findViewById(R.id.tab_service));
        AppRunner.run(500);
        // Selecting Discover clears its own badge.
        assertEquals(View.GONE, badge.getVisibility());
        // a butler reply pushed while the Discover tab shows refreshes it rather than badging it
        home.sendBroadcast(new Intent("com.galtelix.carwash.message").putExtra("msgtype", 2));
        AppRunner.run(1000);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        HomeActivity home = AppRunner.home();
        home.onBackPressed();
        assertEquals("再按一次退出程序", AppRunner.toast());
        // The 2500 ms pause outlasts the two-second window, so the next press counts as a first
        // press again.
        AppRunner.run(2500);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This press falls within two seconds of the previous one.
        home.onBackPressed();
        // delivers the app's "finish" broadcast; the process exit that follows 100 ms later is not run
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
