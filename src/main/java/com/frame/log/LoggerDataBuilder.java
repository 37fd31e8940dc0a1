package com.frame.log;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.xlog.L;

/**
 * 日志数据组装，省略判断和空格操作
 */
public class LoggerDataBuilder {

    /**
     * Created on the first non-empty append and cleared by each buffered print, so a shared
     * builder prints each message once. StringBuffer synchronizes each single append.
     */
    private StringBuffer mBuilder;
    private final L logger;

    private LoggerDataBuilder(L logger) {
        this.logger = logger;
    }

    /********************************** Static Methods *****************************************/
    public static LoggerDataBuilder create(L logger) {
        // Each builder owns its own buffer. An instance reused across messages starts each message
        // afresh after a buffered print.
        return new LoggerDataBuilder(logger);
    }

    /********************************** Private Methods *****************************************/

    private boolean checkBuilder() {
        // A null or empty buffer means nothing was appended, and the buffered print methods then
        // log nothing.
        if (mBuilder == null || mBuilder.length() <= 0) {
            return false;
        }
        return true;
    }

    private synchronized void initBuilder() {
        if (mBuilder == null) {
            mBuilder = new StringBuffer();
        }
    }

    /********************************** Getters *****************************************/

    public L getLogger() {
        return logger;
    }

    /**
     * 换行使用
     */
    public LoggerDataBuilder br() {
        // A newline counts as content, so br() alone is enough to make checkBuilder() pass.
        return append("\n");
    }

    /**
     * 追加字符串
     */
    public LoggerDataBuilder append(String data) {
        // Null and empty strings are dropped without creating the buffer. For example,
        // append("").d() logs nothing.
        if (StringUtils.isNotEmpty(data)) {
            initBuilder();
            mBuilder.append(data);
        }
        return this;
    }

    /**
     * 追加格式化字符串
     */
    public LoggerDataBuilder append(String format, Object... args) {
        // String.format throws IllegalFormatException when the arguments do not fit the format.
        return append(String.format(format, args));
    }

    /**
     * 追加int
     */
    public LoggerDataBuilder append(int data) {
        return append(NumberUtils.toString(data));
    }

    /**
     * 追加long
     */
    public LoggerDataBuilder append(long data) {
        return append(String.valueOf(data));
    }

    /**
     * 追加float
     */
    public LoggerDataBuilder append(float data) {
        return append(NumberUtils.toString(data));
    }

    /**
     * 追加double
     */
    public LoggerDataBuilder append(double data) {
        return append(NumberUtils.toString(data));
    }

    /**
     * 打印VERBOSE
     */
    public void v() {
        // The buffered print methods print whatever was appended, then clear it. Calling another
        // level afterwards prints nothing.
        if (checkBuilder()) {
            logger.v(mBuilder.toString());
            mBuilder.setLength(0);
        }
    }

    /**
     * 打印DEBUG
     */
    public void d() {
        if (checkBuilder()) {
            logger.d(mBuilder.toString());
            mBuilder.setLength(0);
        }
    }

    /**
     * 打印INFO
     */
    public void i() {
        if (checkBuilder()) {
            logger.i(mBuilder.toString());
            mBuilder.setLength(0);
        }
    }

    /**
     * 打印error
     */
    public void e() {
        if (checkBuilder()) {
            logger.e(mBuilder.toString());
            mBuilder.setLength(0);
        }
    }

    /**
     * 标记Error级别日志
     *
     * @param throwable
     */
    public void e(Throwable throwable) {
        // A null throwable is ignored. Otherwise the throwable is logged directly and the buffer
        // is left untouched.
        if (throwable != null) {
            logger.e(throwable);
        }
    }

    /**
     * 打印WARN
     */
    public void w() {
        if (checkBuilder()) {
            logger.w(mBuilder.toString());
            mBuilder.setLength(0);
        }
    }

    /**
     * Verbose log
     *
     * @param format log format
     * @param args   formatted arguments
     */
    public void v(String format, Object... args) {
        // A call with a single string picks v(String) instead, so a lone '%' in plain text is not
        // parsed as a format.
        v(String.format(format, args));
    }

    /**
     * Debug log.
     *
     * @param format log format
     * @param args   formatted arguments
     */
    public void d(String format, Object... args) {
        d(String.format(format, args));
    }

    /**
     * Info log
     *
     * @param format log format
     * @param args   formatted arguments
     */
    public void i(String format, Object... args) {
        i(String.format(format, args));
    }

    /**
     * Warn log
     *
     * @param format log format
     * @param args   formatted arguments
     */
    public void w(String format, Object... args) {
        w(String.format(format, args));
    }

    /**
     * Error log
     *
     * @param format log format
     * @param args   formatted arguments
     */
    public void e(String format, Object... args) {
        e(String.format(format, args));
    }

    /**
     * 打印VERBOSE
     */
    public void v(String data) {
        // Direct prints bypass the buffer entirely and ignore null or empty text.
        if (StringUtils.isNotEmpty(data)) {
            logger.v(data);
        }
    }

    /**
     * 打印VERBOSE
     */
    public void v(int data) {
        // Numbers are turned into text and then go through the same empty check.
        v(NumberUtils.toString(data));
    }

    /**
     * 打印VERBOSE
     */
    public void v(long data) {
        v(String.valueOf(data));
    }

    /**
     * 打印VERBOSE
     */
    public void v(float data) {
        v(NumberUtils.toString(data));
    }

    /**
     * 打印VERBOSE
     */
    public void v(double data) {
        v(NumberUtils.toString(data));
    }

    /**
     * 打印DEBUG信息
     */
    public void d(String data) {
        if (StringUtils.isNotEmpty(data)) {
            logger.d(data);
        }
    }

    /**
     * 打印DEBUG信息
     */
    public void d(int data) {
        d(NumberUtils.toString(data));
    }

    /**
     * 打印DEBUG信息
     */
    public void d(long data) {
        d(String.valueOf(data));
    }

    /**
     * 打印DEBUG信息
     */
    public void d(float data) {
        d(NumberUtils.toString(data));
    }

    /**
     * 打印DEBUG信息
     */
    public void d(double data) {
        d(NumberUtils.toString(data));
    }

    /**
     * 打印INFO信息
     */
    public void i(String data) {
        if (StringUtils.isNotEmpty(data)) {
            logger.i(data);
        }
    }

    /**
     * 打印INFO信息
     */
    public void i(int data) {
        i(NumberUtils.toString(data));
    }

    /**
     * 打印INFO信息
     */
    public void i(long data) {
        i(String.valueOf(data));
    }

    /**
     * 打印INFO信息
     */
    public void i(float data) {
        i(NumberUtils.toString(data));
    }

    /**
     * 打印INFO信息
     */
    public void i(double data) {
        i(NumberUtils.toString(data));
    }

    /**
     * 打印WARN信息
     */
    public void w(String data) {
        if (StringUtils.isNotEmpty(data)) {
            logger.w(data);
        }
    }

    /**
     * 打印WARN信息
     */
    public void w(int data) {
        w(NumberUtils.toString(data));
    }

    /**
     * 打印WARN信息
     */
    public void w(long data) {
        w(String.valueOf(data));
    }

    /**
     * 打印WARN信息
     */
    public void w(float data) {
        w(NumberUtils.toString(data));
    }

    /**
     * 打印WARN信息
     */
    public void w(double data) {
        w(NumberUtils.toString(data));
    }

    /**
     * 打印ERROR信息
     */
    public void e(String data) {
        if (StringUtils.isNotEmpty(data)) {
            logger.e(data);
        }
    }

    /**
     * 打印ERROR信息
     */
    public void e(int data) {
        e(NumberUtils.toString(data));
    }

    /**
     * 打印ERROR信息
     */
    public void e(long data) {
        e(String.valueOf(data));
    }

    /**
     * 打印ERROR信息
     */
    public void e(float data) {
        e(NumberUtils.toString(data));
    }

    /**
     * 打印ERROR信息
     */
    public void e(double data) {
        e(NumberUtils.toString(data));
    }
}
