package com.dorvilin.base.net.listener;

import com.dorvilin.base.net.HttpResponse;

import java.io.File;

/**
 * Callbacks of a download into a file.
 */
public interface OnDownloadListener {

    void onStart();

    void onCancel();

    void onError(int code, String message);

    /**
     * @param progress bytes written so far
     * @param total    content length, 0 or -1 when unknown
     * @param percent  progress * 100 / total, 0 when total is 0
     */
    void onProgress(long progress, long total, float percent);

    void onSuccess(HttpResponse response, File file);
}
