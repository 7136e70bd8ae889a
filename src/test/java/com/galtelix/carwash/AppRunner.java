package com.galtelix.carwash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.login.VerifyCodeActivity;
import com.galtelix.carwash.util.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the server stand-in, as a user would: starts the server on a
 * free port, points the app's setting at it, and lets the main looper and the app's request threads run.
 */
public class AppRunner {

    private static int port;
    private static long lastClick;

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

    /**
     * Clicks a view as a user does. The app's screens drop a click that comes within 500 ms of wall-clock
     * time after the last one (AppHelper.isWithinDebounce), so this waits out that time first.
     */
    public static void click(View view) throws InterruptedException {
        long wait = lastClick + 600 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastClick = System.currentTimeMillis();
        view.performClick();
    }

    /** Taps the row at position of a list (a list's header rows count, as in a real tap), after the same wait as click. */
    public static void clickItem(android.widget.AdapterView<?> list, int position) throws InterruptedException {
        long wait = lastClick + 600 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastClick = System.currentTimeMillis();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /**
     * Logs in through the app's own screens as a user does: types the phone on the login screen and asks
     * for the code, types the code that the server stand-in "sent" on the code screen and confirms, and
     * hands the code screen's result back to the login screen, which closes. Returns when the app holds
     * the logged-in user.
     */
    public static void login(String phone) throws Exception {
        // no code countdown left running by an earlier test (it would keep the login screen from asking for a code)
        VerifyCodeActivity.smsCountdownMs = 30000;
        // as the screens behind the login gate open it (source 2: the code screen's result closes it)
        LoginActivity login = show(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("source", 2));
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        while (nextStarted() != null) {
            // screens started before the login are not followed here
        }
        click(login.findViewById(R.id.login));
        VerifyCodeActivity verify = follow(VerifyCodeActivity.class, 10000);
        ((EditText) verify.findViewById(R.id.et_input_verify_code)).setText(StubServer.lastSmsCode(phone));
        click(verify.findViewById(R.id.tv_submitButton));
        until(() -> verify.isFinishing(), 10000);
        User user = AppHelper.loadUser();
        if (!AppHelper.loggedIn || user == null || !phone.equals(user.getMember_phone())) {
            throw new AssertionError("not logged in as " + phone);
        }
        ShadowActivity shadow = shadowOf(verify);
        shadowOf(login).receiveResult(verify.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        run(100);
    }

    /** Starts the app from the launcher as a returning user (guide seen, same version) and brings up the home screen that the splash opens. */
    public static com.galtelix.carwash.main.HomeActivity home() throws Exception {
        com.galtelix.carwash.base.BaseApplication app = com.galtelix.carwash.base.BaseApplication.getInstance();
        app.getSettings().edit().putBoolean("isFirstIn", false).putInt("versioncode", app.getVersionCode()).commit();
        while (nextStarted() != null) {
            // screens started before are not followed here
        }
        show(com.galtelix.carwash.login.SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return follow(com.galtelix.carwash.main.HomeActivity.class, 20000);
    }

    /** The text of the last toast shown in this test (the app's Toaster puts its text in a view of its own), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        List<String> out = new ArrayList<>();
        if (toast != null && toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast(); // a plain Toast.makeText
        }
        if (toast != null) {
            collect(toast.getView(), out);
        }
        return toast == null ? null : String.join("", out);
    }

    /** Posts a form to the server stand-in as the app's requests do (e.g. to set up orders); returns the reply. */
    public static String post(String path, String... keysAndValues) throws java.io.IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(java.net.URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The texts of the visible text views of the dialog shown last (the app's message dialogs), or an empty list. */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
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
