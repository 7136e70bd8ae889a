/*
 * Handles push SDK broadcasts by switching on the integer "action" extra. For 10001 it sends a
 * feedback receipt, decodes the payload and appends it to the shared payloadLog. When the payload
 * mentions "isNotify" it is parsed into a NotifyMessage: message types 1 and 2 are rebroadcast as
 * "com.galtelix.carwash.message", and isNotify 1 leads to showNotification, whose notification
 * opens SplashActivity. For 10002 it only logs the client id. getTopActivityName and
 * isAppInForeground read the top running task and compare its activity with the app's package.
 */
package com.galtelix.carwash.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.NotifyMessage;
import com.galtelix.carwash.login.SplashActivity;
import com.galtelix.carwash.util.Logger;
import com.igexin.sdk.PushManager;

import java.util.List;

public class GeTuiReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance appends to the same builder and the text lasts as long as
     * the process; a newline follows each payload.
     */
    public static StringBuilder payloadLog = new StringBuilder();

    private Notification notification;
    private PendingIntent pendingIntent;
    private Context context;
    /**
     * Starts at 10000 and serves as the PendingIntent request code. showNotification then replaces
     * it with a random value below 10000, which becomes the notification id.
     */
    private int notificationId = 10000;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        this.context = context;

        switch (bundle.getInt("action")) {
            case 10001: {
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(
                        context, taskid, messageid, 90001);
                // The task and message ids read above are echoed back with code 90001; the boolean
                // outcome is only printed.
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    // Decoded with the platform default charset.
                    String data = new String(payload);

                    Logger.logError("GetuiSdkDemo , receiver payload : " + data);
                    payloadLog.append(data);
                    payloadLog.append("\n");
                    // The substring test is a cheap filter, so only payloads mentioning isNotify
                    // are parsed as NotifyMessage JSON. Any parse or handling exception is logged,
                    // and the raw payload is still logged below.
                    if (data.contains("isNotify")) {
                        try {
                            NotifyMessage message = JSONObject.parseObject(data, NotifyMessage.class);
                            // Only types 1 and 2 are rebroadcast, carrying "new" true and the type
                            // as "msgtype". For example, msgType 3 with isNotify 1 shows a
                            // notification but sends no broadcast.
                            if (1 == message.getMsgType() || 2 == message.getMsgType()) {
                                Intent intent1 = new Intent("com.galtelix.carwash.message");
                                intent1.putExtra("new", true);
                                intent1.putExtra("msgtype", message.getMsgType());
                                context.sendBroadcast(intent1);
                            }
                            if (1 == message.getIsNotify()) {
                                showNotification(context, message);
                            }
                        } catch (Exception e) {
                            Logger.logErrorWithThrowable(GeTuiReceiver.class.getSimpleName(), e);
                        }

                    }
                    Logger.logError(data);
                }
                break;
            }
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Logger.logError("cid" + cid);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void showNotification(Context context, NotifyMessage message) {
        // The notification is built and posted only while the field is still null, so one receiver
        // instance posts at most one notification.
        if (notification == null) {
            NotificationHelper notificationHelper = NotificationHelper
                    .getInstance();
            notification = new Notification(R.drawable.ic_launcher,
                    message.getTitle(), System.currentTimeMillis());
            notification.defaults = Notification.DEFAULT_SOUND
                    | Notification.DEFAULT_VIBRATE;
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            long[] pattern = { 0, 100, 200, 300 };// 震动的节拍并且等待的方式，pattern数组中表示的是静止或者震动的时间，第一个表示等待的时间，
            // 第二个数字表示震动的时间，第三个数字继续表示等待的时间
            // 第四个数字表示震动的时间，其实也就有0，1，2等来标示等待还是震动，偶数表示等待，奇数表示震动
            notification.vibrate = pattern;
            isAppInForeground(context);
            // Tapping opens SplashActivity in a new task with isReceiver true and the message type
            // as "type"; if SplashActivity is already running, activities above it are cleared.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra("isReceiver", true);
            intent.putExtra("type", message.getMsgType());
            Logger.logError("type = " + message.getMsgType());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is the current notificationId, 10000 on first use.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
            // same code.
            pendingIntent = PendingIntent.getActivity(context,
                    notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(context, message.getTitle(),
                    message.getContent(), pendingIntent);

            // A new id from 0 to 9999 is drawn after the PendingIntent is built; for example,
            // Math.random() returning 0.12345 gives 1234. NotificationHelper records the id so
            // cancelAll can remove the notification.
            notificationId = (int) (Math.random() * 10000d);
            notificationHelper.show(notificationId, notification);
        }
    }

    /**
     * True when the top activity's class name starts with this package name, e.g.
     * "com.galtelix.carwash.login.SplashActivity" under package "com.galtelix.carwash".
     */
    public boolean isAppInForeground(Context context) {
        // Returns false unless both names are known and the top activity lies in this package. A
        // null top activity, as when no task is running, counts as background.
        boolean result = false;
        String packageName = context.getPackageName();
        String topActivityName = getTopActivityName(context);

        if (packageName != null && topActivityName != null
                && topActivityName.startsWith(packageName)) {
            result = true;
            Logger.logError("---> isRunningForeGround " + topActivityName);
        } else {
            Logger.logError("---> isRunningBackGround " + topActivityName);
        }

        return result;
    }

    public String getTopActivityName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) (context
                .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        // Asking for one task returns at most the most recent running task, whose topActivity is
        // the activity on top of it.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        // empty when the app has no task (a push that starts the process)
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }
}
