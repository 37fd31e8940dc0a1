/*
 * Provides a general logger and an analysis logger, both created by init(); log() and analy() wrap
 * them in a new LoggerDataBuilder on each call, so every caller gets its own buffer.
 */
package com.frame.log;

import com.dorvilin.base.xlog.L;
import com.elvishew.xlog.printer.Printer;

/**
 * Base级别的日志输出类
 */
public class FLog {
    private static L logL;
    private static L analyL;

    /**
     * 一般日志记录
     */
    public static final LoggerDataBuilder log() {
        // Before init() this wraps a null logger.
        return LoggerDataBuilder.create(logL);
    }

    /**
     * 用于数据分析的日志输出
     */
    public static final LoggerDataBuilder analy() {
        return LoggerDataBuilder.create(analyL);
    }

    public static void init(Printer printer) {
        logL = L.create()
                .logcat("flog")
                .printer(printer)
                .build();
        analyL = L.create()
                .logcat("falog")
                .printer(printer)
                .build();
    }
}
