/*
 * Supplies the network and WebView loggers and the log directory layout that other log classes
 * use. init() builds both loggers, and net() and web() wrap them in a new builder on each call.
 * Paths resolve under a "log" directory in the app's external cache, or in the internal cache when
 * external storage is missing, and getLogFiles() walks that tree recursively.
 */
package com.frame.log;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.xlog.L;
import com.elvishew.xlog.printer.Printer;

import java.io.File;
import java.util.ArrayList;

/**
 * 全局网络相关的log，用于记录http访问情况，或者WebView交互情况
 */
public class SoonLog {
    private static L netL;
    private static L webL;

    /**
     * 关于网络请求相关的日志输出
     */
    public static LoggerDataBuilder net() {
        return LoggerDataBuilder.create(netL);
    }

    /**
     * 关于WebView交互相关的日志输出
     */
    public static LoggerDataBuilder web() {
        return LoggerDataBuilder.create(webL);
    }


    public static void init(Printer printer) {
        netL = L.create()
                .logcat("http-log")
                .tag("http-log")
                .printer(printer)
                .build();

        webL = L.create()
                .logcat("web-log")
                .tag("web-log")
                .printer(printer)
                .build();
    }

    /**
     * 获取存放文件路径
     */
    public static final String folder(String sub) {
        // A null or empty sub returns the root folder; sub "devc" gives <cache>/log/devc.
        if (StringUtils.isNotEmpty(sub)) {
            return getLogFolder() + File.separator + sub;
        } else {
            return getLogFolder();
        }
    }

    /**
     * 获取外部缓存目录下的日志文件夹路径
     */
    private static final String getLogFolder() {
        File cacheDir = BaseApp.getApp().getExternalCacheDir();
        if (cacheDir == null) {
            // External storage is unavailable; fall back to the internal cache directory.
            cacheDir = BaseApp.getApp().getCacheDir();
        }
        // Only builds the path string; no directory is created here.
        return cacheDir.getAbsolutePath() + File.separator + "log";
    }


    /**
     * 获取运行日志文件
     */
    public static ArrayList<File> getLogFiles() {
        // Lists every file under the log root, including those in all subfolders such as deva,
        // devb and devc.
        return innerLogFiles(getLogFolder());
    }

    /**
     * Depth-first: files come in listFiles order, and a nested directory's files are inserted
     * where that directory appears. A path that is missing or is not a directory gives an empty
     * list.
     */
    private static ArrayList<File> innerLogFiles(String path) {
        ArrayList<File> files = new ArrayList<>();
        File file = new File(path);
        //如果表示的是一个目录，且存在
        if (file.isDirectory() && file.exists()) {
            File[] fs = file.listFiles();
            for (File f : fs) {
                //文件存在
                if (f.exists()) {
                    //如果f表示的是一个文件，直接加入列表
                    if (f.isFile()) {
                        files.add(f);

                    } else if (f.isDirectory()) {
                        //如果f表示的是一个文件夹，递归调用此函数。
                        ArrayList<File> moreFiles = innerLogFiles(f.getAbsolutePath());
                        files.addAll(moreFiles);
                    }
                }
            }
        }
        return files;
    }
}
