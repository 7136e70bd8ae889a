/*
 * Broadcasts push payloads the way the push SDK delivers them and checks what GeTuiReceiver leaves
 * behind: the unread mark on the home screen, the message stored in the local database, the
 * broadcast that carries the message type, and the notification. Before each notification tap the
 * test drains the queue of started intents, so the next start it reads is the one the tap causes.
 * It then follows that start through SplashActivity to the screen for the message type.
 */
package com.galtelix.carwash.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Msg;
import com.galtelix.carwash.login.SplashActivity;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.message.MessageCenterActivity;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** Push messages through GeTuiReceiver to the home screen's unread mark and the notification. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiReceiverTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** A pass-through payload, delivered as the push SDK delivers it. */
    private static void push(String json) {
        Intent intent = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID");
        intent.putExtra("action", 10001);
        // The payload goes in as UTF-8 bytes, so the Chinese title and content stay intact when
        // they are decoded with the same charset.
        intent.putExtra("payload", json.getBytes(StandardCharsets.UTF_8));
        intent.putExtra("taskid", "T1");
        intent.putExtra("messageid", "P1");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Test
    public void pushMarksUnreadReloadsMessagesAndItsNotificationOpensMessageCentre() throws Exception {
        AppRunner.login("13800000000");
        // These settings are written before the splash is shown, and the test then expects the
        // splash to lead on to HomeActivity within 20 seconds.
        BaseApplication.getInstance().getSettings().edit().putBoolean("isFirstIn", false).putInt("versioncode", 1).commit();
        AppRunner.show(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        HomeActivity home = AppRunner.follow(HomeActivity.class, 20000);
        View unread = home.findViewById(R.id.tabs);
        // the messages waiting on the server are fetched; reading them in the message centre clears the mark
        AppRunner.run(3000);
        MessageCenterActivity centre = AppRunner.show(MessageCenterActivity.class, new Intent());
        AppRunner.run(500);
        // Leaving the message centre after it has loaded has to clear the mark. Starting from GONE
        // means that VISIBLE after the push can only come from that push.
        centre.onBackPressed();
        AppRunner.run(100);
        assertEquals(View.GONE, unread.getVisibility());

        // payload 1: a new message, no notification
        StubServer.addMessage("M0001", "您的车已洗好，请取车");
        push("{\"msgType\":1,\"isNotify\":0,\"title\":\"洗车完成\",\"content\":\"您的车已洗好，请取车\"}");
        // The receiver's work finishes later, so the test polls for up to 10 seconds instead of
        // asserting at once. The message added to the server just above is the one this reload
        // then finds and stores.
        AppRunner.until(() -> unread.getVisibility() == View.VISIBLE, 10000);
        List<Msg> stored = BaseApplication.getInstance().getDbUtils().findAll(Selector.from(Msg.class));
        assertTrue(stored.stream().anyMatch(m -> "您的车已洗好，请取车".equals(m.getMsg_content())));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With isNotify 0 the notification list must stay empty. This count is also the baseline
        // for the single notification expected after payload 2.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // payload 2: asks for a notification; its tap opens the splash with the type, which opens the message centre
        push("{\"msgType\":1,\"isNotify\":1,\"title\":\"优惠到账\",\"content\":\"洗车券已发放到您的账户\"}");
        AppRunner.run(200);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("优惠到账", shadowOf(notification).getContentTitle().toString());
        assertEquals("洗车券已发放到您的账户", shadowOf(notification).getContentText().toString());
        while (AppRunner.nextStarted() != null) { }
        notification.contentIntent.send();
        SplashActivity splash = AppRunner.follow(SplashActivity.class, 1000);
        // The notification passes msgType 1 to the splash as its type extra, and type 1 sends the
        // splash on to the message centre.
        assertEquals(1, splash.getIntent().getIntExtra("type", -1));
        AppRunner.follow(MessageCenterActivity.class, 1000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void payloadWithoutNotifyFlagIsOnlyLoggedAndButlerNotificationOpensHomeOnDiscover() throws Exception {
        AppRunner.login("13800000000");
        // The payload has no isNotify field, and nothing with the app's message action may be
        // broadcast for it.
        push("{\"msgType\":1,\"title\":\"无标记\"}");
        AppRunner.run(100);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> "com.galtelix.carwash.message".equals(i.getAction())));

        push("{\"msgType\":2,\"isNotify\":1,\"title\":\"车管家回复\",\"content\":\"您的提问有了新回复\"}");
        AppRunner.run(100);
        // Broadcast intents build up over the test, but the first push sent none with this action,
        // so the first match belongs to the msgType 2 payload.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.galtelix.carwash.message".equals(i.getAction())).findFirst().get();
        assertEquals(2, broadcast.getIntExtra("msgtype", 0));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        while (AppRunner.nextStarted() != null) { }
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        AppRunner.follow(SplashActivity.class, 1000);
        HomeActivity home = AppRunner.follow(HomeActivity.class, 1000);
        // Type 2 passes through the splash to HomeActivity, which then shows the fragment tagged
        // with the service tab's id.
        assertEquals(2, home.getIntent().getIntExtra("type", -1));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(R.id.tab_service + "").isVisible());
    }
}
