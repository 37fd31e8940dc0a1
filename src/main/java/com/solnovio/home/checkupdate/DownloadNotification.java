/*
 * Shows one status notification for a download that is running, complete or failed. Every state
 * uses the same fixed ID, so each new state replaces the last one. Callers use error, finish and
 * progress, and all three go through showNotification. That method picks the state from the
 * progress number and builds the notification, with the platform builder and a channel on API 26
 * and up or with NotificationCompat below. It then posts the notification, and cancelNotification
 * removes it from a background task.
 */
package com.solnovio.home.checkupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.task.TaskEngine;
import com.solnovio.plank.utils.SoonUtils;

public class DownloadNotification {

    /**
     * Every notify and cancel call uses this ID, so only one download notification exists at a
     * time.
     */
    private int notificationId = 12345;
    /**
     * Set to the app name plus the version name, so a new app version gets a new channel ID. On
     * API 26 and up, each state creates a channel with this same ID under its own name.
     */
    private String channelId = "";
    private NotificationManager mNotificationManager;

    public DownloadNotification() {
        channelId = AndroidInfoUtils.appName() + SoonUtils.versionName();
        mNotificationManager = (NotificationManager) BaseApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Negative progress means error, 100 or more means complete, and anything else is the percent
     * to show. For example, 42 gives the title 升级 plus the app name, the text 下载中...42% and a bar
     * at 42 of 100.
     */
    private void showNotification(int progress) {
        Notification notification = null;
        if (progress < 0) {
            if (Build.VERSION.SDK_INT >= 26) {

                String channelName = "下载错误";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});

                // Android allows creating a channel whose ID already exists. It then only updates
                // the name and description and keeps the importance and sound set when the channel
                // was first created.
                mNotificationManager.createNotificationChannel(channel);

                Notification.Builder builder = new Notification.Builder(BaseApp.getApp(), channelId);

                builder.setContentTitle(channelName);
                builder.setAutoCancel(true);
                // Marked ongoing so the user cannot swipe it away.
                builder.setOngoing(true);
                builder.setProgress(100, 100, false);
                builder.setTicker(channelName);
                builder.setShowWhen(false);
                builder.setSmallIcon(CheckUpdateHelper.getSmallIcon());
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                builder.setContentText("下载错误，请重试");
                notification = builder.build();
            } else {
                // Below API 26 the notification is built through NotificationCompat.Builder with the
                // same channelId and text as the branch above.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApp.getApp(), channelId);

                builder.setContentTitle("下载错误");
                builder.setAutoCancel(true);
                builder.setOngoing(true);
                builder.setProgress(100, 100, false);
                builder.setTicker("下载错误");
                builder.setShowWhen(false);
                builder.setSound((Uri) null);
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                builder.setVibrate(new long[]{0});
                builder.setSmallIcon(CheckUpdateHelper.getSmallIcon());
                builder.setContentText("下载错误，请重试");
                notification = builder.build();
            }

            // Cancelling the current notification means the final notify posts a new error
            // notification instead of updating the ongoing progress one in place.
            mNotificationManager.cancel(notificationId);
        } else if (progress >= 100) {
            // The notification is cancelled both before and after the builder runs, so the notify
            // at the end posts the completion notification afresh.
            mNotificationManager.cancel(notificationId);
            if (Build.VERSION.SDK_INT >= 26) {

                String channelName = "下载完成";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});

                mNotificationManager.createNotificationChannel(channel);

                Notification.Builder builder = new Notification.Builder(BaseApp.getApp(), channelId);

                builder.setContentTitle(channelName);
                builder.setAutoCancel(true);
                builder.setOngoing(true);
                builder.setTicker(channelName);
                // Only the completion state shows its post time. This API 26 path sets no progress
                // bar, while the compat path below shows a full one.
                builder.setShowWhen(true);
                builder.setOnlyAlertOnce(true);
                builder.setSmallIcon(CheckUpdateHelper.getSmallIcon());
                builder.setContentText("新版本下载完成");

                notification = builder.build();
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApp.getApp(), channelId);

                builder.setContentTitle("下载完成");
                builder.setAutoCancel(true);
                builder.setOngoing(true);
                builder.setProgress(100, 100, false);
                builder.setTicker("下载完成");
                builder.setShowWhen(true);
                builder.setSound((Uri) null);
                builder.setOnlyAlertOnce(true);
                builder.setVibrate(new long[]{0});
                builder.setSmallIcon(CheckUpdateHelper.getSmallIcon());
                builder.setContentText("新版本下载完成");

                notification = builder.build();
            }

            mNotificationManager.cancel(notificationId);
        } else {
            String str = String.format("升级%s", AndroidInfoUtils.appName());

            // %% puts a literal percent sign after the number.
            String detail = String.format("下载中...%s%%", progress);

            if (Build.VERSION.SDK_INT >= 26) {

                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(channelId, str, importance);

                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});

                mNotificationManager.createNotificationChannel(channel);

                Notification.Builder builder = new Notification.Builder(BaseApp.getApp(), channelId);

                builder.setContentTitle(str);
                // Not auto-cancelled while the download runs, so tapping the notification does not
                // remove it mid-download.
                builder.setAutoCancel(false);
                builder.setOngoing(true);
                builder.setProgress(100, progress, false);
                builder.setTicker(str);
                builder.setShowWhen(false);
                // Only the first post alerts the user. Later progress updates with the same ID
                // change the bar silently.
                builder.setOnlyAlertOnce(true);
                builder.setSmallIcon(CheckUpdateHelper.getSmallIcon());
                builder.setContentText(detail);
                notification = builder.build();
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApp.getApp(), channelId);

                builder.setContentTitle(str);
                builder.setAutoCancel(false);
                builder.setOngoing(true);
                builder.setProgress(100, progress, false);
                builder.setTicker(str);
                builder.setShowWhen(false);
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                builder.setVibrate(new long[]{0});
                builder.setSmallIcon(CheckUpdateHelper.getSmallIcon());
                builder.setContentText(detail);

                notification = builder.build();
            }
        }

        // One post serves all three branches, and notification is not null here because each
        // branch assigns it.
        mNotificationManager.notify(notificationId, notification);
    }

    public void cancelNotification() {
        // The cancel runs on TaskEngine's disk IO executor, so it happens asynchronously after
        // this method returns.
        TaskEngine.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                // Guards against getSystemService having returned no manager.
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(notificationId);
                }
            }
        });
    }

    public void error() {
        // -1 falls into the error branch.
        showNotification(-1);
    }

    public void finish() {
        // Exactly 100 reaches the completion branch.
        showNotification(100);
    }

    public void progress(int progress) {
        // Values are not clamped, so 150 shows completion and -5 shows an error.
        showNotification(progress);
    }
}
