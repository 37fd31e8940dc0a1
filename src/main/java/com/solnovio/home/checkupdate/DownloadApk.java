/*
 * Downloads an APK with OkDownload into the shared cache file and mirrors progress to a
 * DownloadNotification and an optional IDownloadListener. It opens the install screen 3 seconds
 * after success. isDownload tracks an active request: it is set on start and progress, and cleared
 * on success, cancel or error. download returns early while it is true.
 */
package com.solnovio.home.checkupdate;

import android.content.Intent;

import com.dorvilin.BaseApp;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.OnDownloadListener;
import com.dorvilin.base.net.request.OkDownload;
import com.dorvilin.base.utils.ToastUtils;

import java.io.File;

public class DownloadApk implements IDownloadApk {

    private IDownloadListener mIDownloadProgress;
    private boolean isDownload = false;
    private DownloadNotification mDownloadNotification = new DownloadNotification();


    /**
     * Marks the notification as failed and tells the user the update failed and can be retried
     * later.
     */
    private void downloadError() {
        mDownloadNotification.error();
        ToastUtils.get().shortToast("更新失败，可稍后重试");
    }

    /**
     * Last whole percent reported; it starts at 0.
     */
    private int oldPercent;

    /**
     * Forwards only changes of the whole-number percent. For example, 41.2 and 41.9 both arrive as
     * 41, so the second is dropped.
     */
    private void downloadProgress(int percent) {
        if (oldPercent != percent) {
            oldPercent = percent;
            mDownloadNotification.progress(percent);
            if (mIDownloadProgress != null) {
                mIDownloadProgress.onProgress(percent);
            }
        }
    }

    /**
     * Finishes the notification, then after 3000 ms starts ActivityDownloadSuccess from the
     * application context with NEW_TASK. The file path goes in the "Item" extra that the activity
     * reads.
     */
    private void downloadSuccess(final File file) {
        mDownloadNotification.finish();
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseApp.getApp(), ActivityDownloadSuccess.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Item", file.getAbsolutePath());
                BaseApp.getApp().startActivity(intent);
            }
        }, 3000);
    }

    @Override
    public boolean download(String url) {
        // A call while a download runs starts nothing but still returns true, so the caller shows
        // a progress dialog again.
        if (isDownload) {
            return true;
        }
        OkDownload.create(url, ActivityDownloadSuccess.getCacheFile(url)).setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onProgress(long totalLength, long finishLength, float percent) {
                downloadProgress((int) percent);
                isDownload = true;
            }

            @Override
            public void onSuccess(HttpResponse response, File file) {
                downloadSuccess(file);
                if (mIDownloadProgress != null) {
                    mIDownloadProgress.onSuccess();
                }
                isDownload = false;
            }

            @Override
            public void onStart() {
                if (mIDownloadProgress != null) {
                    mIDownloadProgress.onStart();
                }
                // Clears the old notification and resets progress. After an earlier run left
                // oldPercent at 100, this reports 0; on a first run oldPercent is already 0 and
                // nothing is sent.
                mDownloadNotification.cancelNotification();
                downloadProgress(0);
                isDownload = true;
            }

            @Override
            public void onCancel() {
                isDownload = false;
            }

            @Override
            public void onError(int errorType, String errorMessage) {
                downloadError();
                if (mIDownloadProgress != null) {
                    mIDownloadProgress.onError();
                }
                isDownload = false;
            }
        }).start();
        // Reports true whether or not the request later fails; failures arrive through onError.
        return true;
    }

    @Override
    public boolean isDownloading() {
        return isDownload;
    }

    @Override
    public void setDownloadListener(IDownloadListener iDownloadProgress) {
        mIDownloadProgress = iDownloadProgress;
    }

}
