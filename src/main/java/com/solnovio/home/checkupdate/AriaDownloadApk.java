/*
 * Downloads an APK with the Aria library into the shared cache file and opens the install screen
 * once it completes. Events go to one IDownloadListener and a DownloadNotification. download
 * clears the cache and any earlier Aria record for the URL, registers for callbacks, and creates
 * the task 300 ms later. The complete and fail handlers unregister and reset taskId, so
 * isDownloading turns false again.
 */
package com.solnovio.home.checkupdate;

import android.content.Intent;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.dorvilin.BaseApp;

import java.io.File;

public class AriaDownloadApk implements IDownloadApk {

    /**
     * -1 means idle. It is assigned only when the delayed create runs, and it is compared with
     * task ids to filter callbacks.
     */
    private long taskId = -1;

    private DownloadNotification mDownloadNotification = new DownloadNotification();

    /**
     * The url only selects the cache path. NEW_TASK is needed because the application context, not
     * an activity, starts the screen.
     */
    private void installApk(String url) {
        Intent intent = new Intent(BaseApp.getApp(), ActivityDownloadSuccess.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        File file = ActivityDownloadSuccess.getCacheFile(url);
        intent.putExtra("Item", file.getAbsolutePath());
        BaseApp.getApp().startActivity(intent);
    }


    @Override
    public boolean download(String url) {
        if (taskId == -1) {
            File apkFile = ActivityDownloadSuccess.getCacheFile(url);
            // Looked up before cleanCache deletes the file, so the old record can be removed and
            // the new task starts fresh.
            AbsEntity lastDownloadEntity = Aria.download(this).getFirstDownloadEntity(url);
            ActivityDownloadSuccess.cleanCache();
            if (lastDownloadEntity != null) {
                Aria.download(this).load(lastDownloadEntity.getId()).removeRecord();
            }
            Aria.download(this).register();
            BaseApp.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    taskId = Aria.download(this)
                            .load(url)
                            .ignoreCheckPermissions()
                            .setFilePath(apkFile.getAbsolutePath(), true)
                            .create();
                }
            }, 300);

        }
        // Reports true in both branches; while a task exists nothing new is created.
        return true;
    }

    @Override
    public boolean isDownloading() {
        return taskId != -1;
    }

    private IDownloadListener listener;

    @Override
    public void setDownloadListener(IDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies only for the task this instance created, then installs 3000 ms after the
     * notification finishes. Unregistering and resetting taskId happen for any completed task.
     */
    @Download.onTaskComplete
    public void taskComplete(DownloadTask task) {
        if (task != null) {
            if (taskId == task.getDownloadEntity().getId()) {
                if (listener != null) {
                    listener.onSuccess();
                }
                mDownloadNotification.finish();
                BaseApp.handler().postDelayed(() -> installApk(task.getDownloadEntity().getUrl()), 3000);
            }
        }
        Aria.download(this).unRegister();
        taskId = -1;
    }

    /**
     * Unlike taskComplete, no task id is compared, so any failure reports an error and returns to
     * idle.
     */
    @Download.onTaskFail
    public void taskFail(DownloadTask task, Exception e) {
        if (listener != null) {
            listener.onError();
        }
        if (mDownloadNotification != null) {
            mDownloadNotification.error();
        }
        Aria.download(this).unRegister();
        taskId = -1;
    }

    /**
     * Forwards the percent for every running event, without the id check used by start and
     * complete.
     */
    @Download.onTaskRunning
    public void taskRunning(DownloadTask task) {
        if (task != null) {
            if (listener != null) {
                listener.onProgress(task.getPercent());
            }
            if (mDownloadNotification != null) {
                mDownloadNotification.progress(task.getPercent());
            }
        }
    }

    @Download.onTaskStart
    public void taskStart(DownloadTask task) {
        if (task != null) {
            if (taskId == task.getDownloadEntity().getId()) {
                if (listener != null) {
                    listener.onStart();
                }
            }
        }
    }
}
