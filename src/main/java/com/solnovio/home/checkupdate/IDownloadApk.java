/*
 * Contract to start a download from a URL, query whether it runs, and register an
 * IDownloadListener.
 */
package com.solnovio.home.checkupdate;

public interface IDownloadApk {

    boolean download(String url);

    boolean isDownloading();

    void setDownloadListener(IDownloadListener listener);
}
