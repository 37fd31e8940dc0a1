package com.dorvilin.base.net.listener;

import okhttp3.OkHttpClient;

/**
 * Called once with the shared client's builder after HttpConfig has configured it.
 */
public interface OnCreateOkHttpBuilderListener {

    void createHttpBuilder(OkHttpClient.Builder builder);
}
