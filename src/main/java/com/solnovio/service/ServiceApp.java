/*
 * Runs at application start for this module. It sets up the shared OkHttp client for form
 * requests, initialises the live-stream IM component, and copies three bundled asset images into
 * the app cache directory. The copies run as tasks on a disk I/O background thread, so onCreate
 * does not wait for them.
 */
package com.solnovio.service;

import android.app.Application;

import com.dorvilin.app.lifecycle.annotation.AppLifeCycle;
import com.dorvilin.app.lifecycle.api.IAppLike;
import com.dorvilin.base.utils.FileUtils;
import com.dorvilin.base.utils.task.TaskEngine;
import com.solnovio.plank.http.ApiServerInterceptor;
import com.solnovio.plank.utils.Constant;
import com.solnovio.service.activity.xiaozhibo.logic.TCIMInitMgr;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;

@AppLifeCycle
public class ServiceApp implements IAppLike {

    @Override
    public void onCreate(final Application application) {
        // The old form requests (NetRequestHelper) go through okhttputils' client; it takes the
        // same API server setting as the app's other clients.
        OkHttpUtils.initClient(ApiServerInterceptor.wrap(new OkHttpClient()));
        //进行直播IM的初始化工作
        TCIMInitMgr.init(application);
        saveZhiboPic(application);
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Each image is stored under Constant.AppCache with its asset file name.
     */
    private void saveZhiboPic(final Application application) {
        saveAssetsFile(application, "wangsu_pic_normal.png", Constant.AppCache + "wangsu_pic_normal.png");
        saveAssetsFile(application, "zhubolikai_pic_normal_vertical.png", Constant.AppCache + "zhubolikai_pic_normal_vertical.png");
        saveAssetsFile(application, "zhubolikai_pic_normal_horizontal.png", Constant.AppCache + "zhubolikai_pic_normal_horizontal.png");
    }

    private void saveAssetsFile(final Application application, final String fileName, String filePathName) {
        final File file = new File(filePathName);
        // An existing file is kept as is, so a copy happens only the first time or after the file
        // is deleted. The check runs on the calling thread before the task is queued.
        if (!file.exists()) {
            TaskEngine.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A read or write failure is only printed. The file stays missing, and the
                        // copy is tried again on the next onCreate.
                        FileUtils.saveFileCache(FileUtils.input2byte(application.getAssets().open(fileName)), file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
