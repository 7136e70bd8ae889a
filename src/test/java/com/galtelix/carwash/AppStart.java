package com.galtelix.carwash;

import android.app.Activity;
import android.content.Intent;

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
 * visible texts; saves a screenshot of each into target/screenshots. Run: mvn -B test -Dtest=AppStart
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
        print(AppRunner.follow(GuideActivity.class, 20000), "2-guide");
        AppRunner.stopServer();
    }

    private static void print(Activity activity, String name) throws Exception {
        AppRunner.run(1000);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + AppRunner.texts(activity)
                + "  (" + AppRunner.screenshot(activity, name) + ")");
    }
}
