/*
 * Callbacks for a download's start, success, error and fractional progress rate.
 */
package com.solnovio.home.checkupdate;

public interface IDownloadListener {

    void onStart();

    void onSuccess();

    void onError();

    void onProgress(float rate);
}
