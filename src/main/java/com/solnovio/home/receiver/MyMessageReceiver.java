/*
 * Turns push messages into system notifications and an in-app event. onMessage logs the message
 * and hands its title and content to createNotificationChannel. That method parses the content as
 * JSON into an AliMessageBean and builds an intent to ActivityMainPage carrying the bean's type
 * and content. It then posts a notification, through a high-importance channel on Android 8.0 and
 * later or with high priority below that, and finally broadcasts the bean on the default EventBus.
 * The other SDK callbacks only log their arguments, and showHolidayDialog picks a birthday or
 * holiday dialog by type for a logged-in user.
 */
package com.solnovio.home.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.router.RouterLogin;
import com.galdavo.smallvideorecord2.Log;
import com.solnovio.home.R;
import com.solnovio.home.activity.mainpage.ActivityMainPage;
import com.solnovio.home.bean.AliMessageBean;
import com.solnovio.home.dialog.BirthdayDialog;
import com.solnovio.home.dialog.HolidayDialog;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.router.service.IUserInfoService;

import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送服务
 */
public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    // 创建并显示通知
    private void createNotificationChannel(Context context, String title, String content) {
        // The pushed content must be JSON that maps to AliMessageBean, because every later step
        // reads messageBean; the intent extras and the notification text come from the parsed
        // bean, not from the raw string.
        AliMessageBean messageBean = GsonUtils.toBean(content, AliMessageBean.class);
        Intent intent = new Intent(context, ActivityMainPage.class);
        // ActivityMainPage receives the message type and content under these two extra keys when
        // the notification is tapped.
        intent.putExtra("notificationType", messageBean.getType());
        intent.putExtra("notificationContent", messageBean.getContent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The random number is both the notification id and the PendingIntent request code, so
            // each message gets its own notification slot and its own PendingIntent instead of
            // FLAG_UPDATE_CURRENT overwriting the extras of an earlier one; two messages that draw
            // the same number share both.
            int notifyID = new Random().nextInt();
            // Every message uses the same channel id, so registering it again keeps the one
            // channel, shown as "name".
            String CHANNEL_ID = "MyMessageReceiver";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "name",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // pause, and the builder sets the same pattern again below.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            // The channel is registered before notify because from Android 8.0 a notification
            // posted to an unregistered channel is not shown.
            notificationManager.createNotificationChannel(notificationChannel);
//            动作
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
//            通知
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ID);
            notification.setContentTitle(title);
            notification.setWhen(System.currentTimeMillis());
            notification.setSmallIcon(R.mipmap.yijia_logo);
            notification.setContentText(messageBean.getContent());
            notification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            notification.setAutoCancel(true);
            notification.setContentIntent(pendingIntent);
            notification.setTicker(messageBean.getContent());
            notification.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.notify(notifyID, notification.build());
        } else {
            // Below Android 8.0 there are no channels, so the builder takes no channel id and
            // importance is set on each notification through setPriority instead.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int notifyID = new Random().nextInt();
//            动作
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
//            通知
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
            notification.setContentTitle(title);
            notification.setWhen(System.currentTimeMillis());
            notification.setSmallIcon(R.mipmap.yijia_logo);
            notification.setContentText(messageBean.getContent());
            notification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            notification.setAutoCancel(true);
            notification.setContentIntent(pendingIntent);
            notification.setTicker(messageBean.getContent());
            notification.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notification.setPriority(Notification.PRIORITY_HIGH);
            notificationManager.notify(notifyID, notification.build());
        }
        // This post runs after either branch, so subscribers to the "MyMessageReceiver" tag get
        // the parsed bean whether or not the user taps the notification.
        EventBus.getDefault().post(new EventCenter<>("MyMessageReceiver", messageBean));
    }

    /**
     * 推送通知的回调方法
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Only logs; unlike onMessage, this callback builds no notification and posts no event.
        Log.i("MyMessageReceiver", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
    }

    /**
     * 推送消息的回调方法,可以获取到透传内容
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        createNotificationChannel(context, cPushMessage.getTitle(), cPushMessage.getContent());
    }

    /**
     * Like the callbacks after it, this one only writes its arguments to the log.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i("MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("MyMessageReceiver", "onNotificationRemoved");
    }

    /**
     * 弹出不同的生日、节日的弹窗
     * @param type 1=生日弹窗 2=节日弹窗
     */
    private void showHolidayDialog(Context context, int type, String content) {
        // Nothing is shown unless the user service reports a logged-in state; the user's display
        // name then goes into the dialog together with the content.
        IUserInfoService service = RouterLogin.getUserInfoService();
        if (!service.getLoginState().getValue()) return;
        UserBean userBean = service.getUser();
        // Type 1 opens BirthdayDialog, type 2 opens HolidayDialog, and any other value shows
        // nothing; each dialog is shown first and then filled through setDialogData.
        if (type == 1) {
            BirthdayDialog dialog = new BirthdayDialog(context);
            dialog.show();
            dialog.setDialogData(userBean.getShowName(), content);
        } else if (type == 2) {
            HolidayDialog dialog = new HolidayDialog(context);
            dialog.show();
            dialog.setDialogData(userBean.getShowName(), content);
        }
    }
}
