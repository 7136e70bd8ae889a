package com.galtelix.carwash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the server stand-in, as a user would: starts the server on a
 * free port, points the app's setting at it, and lets the main looper and the app's request threads run.
 */
public class AppRunner {

    private static int port;

    /**
     * Starts a fresh server stand-in (state from the seed) and points the app's setting at it. The
     * first call takes a free port; later calls start afresh on the same one, so that an app already
     * set up (before a test's @Before) reaches it too.
     */
    public static String startServer() throws Exception {
        StubServer.stop();
        String base = StubServer.start(port, "stubs/server/seed.json");
        port = Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
        System.setProperty("carwash.server", base);
        return base;
    }

    public static void stopServer() {
        StubServer.stop();
    }

    /** Lets time pass: the main looper runs its due messages while the app's threads work for real. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Runs until the condition holds; fails after timeoutMillis of app time. */
    public static void until(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        for (long t = 0; !condition.getAsBoolean(); t += 50) {
            if (t > timeoutMillis) {
                throw new AssertionError("condition not met after " + timeoutMillis + " ms");
            }
            run(50);
        }
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs until the app starts an activity, and brings that activity up. */
    public static <A extends Activity> A follow(Class<A> expected, long timeoutMillis) throws InterruptedException {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = nextStarted()) != null, timeoutMillis);
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return show(expected, started[0]);
    }

    public static <A extends Activity> A show(Class<A> activityClass, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(activityClass, intent);
        return controller.setup().visible().get();
    }

    /** The texts of the visible text views of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png (needs native graphics). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
