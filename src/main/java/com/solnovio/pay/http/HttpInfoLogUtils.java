/*
 * Writes a trace file for each payment under the external cache zzlog folder: start records the
 * time, device, URL and request, and end appends the response to the same file. Both methods write
 * on new background threads and share the static outTradeNo, so end finds the right file only
 * after start's thread has set that name.
 */
package com.solnovio.pay.http;

import android.os.Build;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.DateUtils;
import com.solnovio.pay.cashier.FileOperatingUtils;

import java.io.File;

public class HttpInfoLogUtils {

    private static final String dirPath = BaseApp.getApp().getExternalCacheDir() + "/zzlog/";
    private static String outTradeNo;

    /**
     * The file handle is returned at once while the append runs on its own thread, so the file may
     * not yet hold the response when the caller reads it.
     */
    public static File end(String response) {
        new Thread() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append("response:").append(response).append("\n");
                FileOperatingUtils.writeFileFromString(dirPath + outTradeNo + ".txt", "end:------------------------\n" + sb.toString(), true);
            }
        }.start();

        return new File(dirPath + outTradeNo + ".txt");
    }

    public static void start(String url, String requestParams) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String phoneInfo = Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE;

                    StringBuilder sb = new StringBuilder();
                    // A timestamp with second precision becomes the file name, so two starts
                    // within the same second get the same name.
                    outTradeNo = DateUtils.getNowTime("yyyyMMddHHmmss");
                    sb.append(DateUtils.getNowTime("yyyy-MM-dd HH:mm:ss")).append("\n");
                    sb.append("手机信息：").append(phoneInfo).append("\n");
                    sb.append("Url:").append(url).append("\n");
                    sb.append("request:").append(requestParams).append("\n\n");
                    FileOperatingUtils.writeFileFromString(dirPath + outTradeNo + ".txt", sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
