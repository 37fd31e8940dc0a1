/*
 * Personal debug logging: log is built when the class loads, so the app must already exist to
 * resolve the "deva" folder path, and imLog stays null until init() supplies a printer.
 */
package com.frame.log;

import com.dorvilin.base.xlog.L;
import com.elvishew.xlog.printer.Printer;

/**
 * 个人调试用的日志输出
 */
public class Alfred {
    public static final L log = L.create()
            .logcat("deva-log")
            .file(SoonLog.folder("deva"), "deva", true)
            .build();
    ;
    public static LoggerDataBuilder imLog = null;

    public static void init(Printer printer) {
        imLog = LoggerDataBuilder.create(L.create()
                .logcat("deva-log")
                .printer(printer)
                .file(SoonLog.folder("deva"))
                .build());
    }

}
