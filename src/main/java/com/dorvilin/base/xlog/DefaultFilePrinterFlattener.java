/*
 * Formats each file log line as the timestamp in yyyy-MM-dd HH:mm:ss, the level name and the
 * message, separated by vertical bars; the tag is left out.
 */
package com.dorvilin.base.xlog;

import com.dorvilin.base.utils.DateUtils;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.flattener.Flattener2;

/**
 * 日志文件输出格式
 */
public class DefaultFilePrinterFlattener implements Flattener2 {
    @Override
    public CharSequence flatten(long timeMillis, int level, String tag, String message) {
        return DateUtils.getLongToStr(timeMillis, "yyyy-MM-dd HH:mm:ss") + " | " + LogLevel.getLevelName(level) + " | " + message;
    }
}
