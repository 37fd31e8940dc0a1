/*
 * Holds four shared LoggerDataBuilder instances, each with its own logcat tag plus the given
 * printer, and all of them stay null until init() runs. Because each builder keeps a single
 * buffer, appends from different callers to the same static builder are joined into one message.
 */
package com.frame.log;

import com.dorvilin.base.xlog.L;
import com.elvishew.xlog.printer.Printer;

/**
 * 开发期间专用维护的日志文件
 */
public class Dyy {
    public static LoggerDataBuilder log;

    /**
     * 艾欧智能-视频
     */
    public static LoggerDataBuilder AiOuVideoLog;

    /**
     * 艾欧智能-门禁
     */
    public static LoggerDataBuilder AiOuDoorLog;

    public static LoggerDataBuilder zhiboLog;


    public static void init(Printer printer) {
        log = LoggerDataBuilder.create(L.create()
                .logcat("devc-log")
                .printer(printer)
                .file(SoonLog.folder("devc"))
                .build());

        // The video and door builders write no files, only to logcat and the printer.
        AiOuVideoLog = LoggerDataBuilder.create(L.create()
                .logcat("aiouvideo-log")
                .printer(printer)
                .build());

        AiOuDoorLog = LoggerDataBuilder.create(L.create()
                .logcat("aioudoor-log")
                .printer(printer)
                .build());

        // Shares the "devc" folder with log, so both write their files into the same directory.
        zhiboLog = LoggerDataBuilder.create(L.create()
                .logcat("zhibo-log")
                .printer(printer)
                .file(SoonLog.folder("devc"))
                .build());
    }
}
