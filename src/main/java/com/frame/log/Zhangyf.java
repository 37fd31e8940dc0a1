/*
 * Holds one personal debug logger that writes to logcat and to the "devb" log folder.
 */
package com.frame.log;

import com.dorvilin.base.xlog.L;

/**
 * 个人调试用的日志输出
 */
public class Zhangyf {
    public static final L log = L.create()
            .logcat("devb-log")
            .file(SoonLog.folder("devb"), "devb", true)
            .build();
    ;
}
