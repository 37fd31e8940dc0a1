// Stand-in for the X5 web engine (not served): the pages' storage, over Android's WebStorage.
package com.tencent.smtt.sdk;

public class WebStorage {
    private static final WebStorage INSTANCE = new WebStorage();

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
