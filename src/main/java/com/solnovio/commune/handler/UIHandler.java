/*
 * Runs background tasks one at a time in submission order on a single daemon thread named
 * "commune-sub", which does not keep the process alive.
 */
package com.solnovio.commune.handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 子线程任务：顺序执行，结果由调用方自行切回主线程
 */
public class UIHandler {

    private static final ExecutorService SUB_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "commune-sub");
        thread.setDaemon(true);
        return thread;
    });

    public static void subThread(Runnable runnable) {
        SUB_THREAD.execute(runnable);
    }
}
