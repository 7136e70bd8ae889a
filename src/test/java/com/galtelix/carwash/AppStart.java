package com.galtelix.carwash;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galtelix.carwash.login.GuideActivity;
import com.galtelix.carwash.login.SplashActivity;
import com.galtelix.carwash.main.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): brings up the server stand-in, starts the launcher activity as the
 * launcher does, lets it run as a user sees it and prints each activity that comes up with its
 * visible texts; saves a screenshot of each into target/screenshots: the splash, the guide (swiped
 * to its last page and left by its button), home with each of its tabs, and a second start that
 * goes home. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void server() throws Exception {
        System.out.println("server stand-in at " + AppRunner.startServer());
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        print(AppRunner.show(SplashActivity.class, launcher), "1-splash");
        GuideActivity guide = AppRunner.follow(GuideActivity.class, 20000);
        ViewPager pages = guide.findViewById(R.id.guide_pager);
        print(guide, "2-guide-first-page");
        for (int page = 1; page < pages.getAdapter().getCount(); page++) {
            pages.setCurrentItem(page); // swiped on
            AppRunner.run(500);
        }
        print(guide, "2-guide-last-page");
        AppRunner.click(shownButton(pages));
        HomeActivity home = AppRunner.follow(HomeActivity.class, 5000);
        int[] tabs = {R.id.tab_home, R.id.tab_service, R.id.tab_profile, R.id.tab_message};
        for (int i = 0; i < tabs.length; i++) {
            AppRunner.click(home.findViewById(tabs[i]));
            print(home, "3-home-tab" + (i + 1));
        }
        System.out.println("== second start");
        print(AppRunner.show(SplashActivity.class, launcher), "4-splash");
        print(AppRunner.follow(HomeActivity.class, 20000), "5-home");
        AppRunner.stopServer();
    }

    /** The guide's button that its pages show (the last page's "立即体验"). */
    private static View shownButton(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.botton_tv_reg);
            if (button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        throw new AssertionError("the guide shows no button");
    }

    private static void print(Activity activity, String name) throws Exception {
        AppRunner.run(1000);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + AppRunner.texts(activity)
                + "  (" + AppRunner.screenshot(activity, name) + ")");
    }
}
