/*
 * Gives every OnDownloadListener callback an empty body, so a subclass overrides only the download
 * events it needs, such as onProgress or onSuccess.
 */
package com.dorvilin.base.net.listener;

import com.dorvilin.base.net.HttpResponse;

import java.io.File;

/**
 * {@link OnDownloadListener} with empty callbacks.
 */
public class SimpleDownloadListener implements OnDownloadListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(long progress, long total, float percent) {
    }

    @Override
    public void onSuccess(HttpResponse response, File file) {
    }
}
