/*
 * Wraps an xlog Logger behind a Config builder and a lazily created logger. Config collects
 * printers, tag, level and file settings; build only stores the Config, and the first log call
 * asks it for a LogConfiguration and a printer list, then builds the Logger through its non-public
 * constructor. Every log method first calls isOpen, which does that one-time setup and then
 * requires a Logger, the global switch set by init and the Config's own enable flag. The printer
 * list passed to the Logger is the Config's own PrinterList, so printers added to the Config later
 * still receive output.
 */
package com.dorvilin.base.xlog;

import com.dorvilin.base.utils.StringUtils;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.Printer;

import java.lang.reflect.Constructor;

/**
 * log日志
 */
public class L {
    /**
     * Shared by all L instances; init overwrites it and each log call reads it, so turning it off
     * silences every logger at once.
     */
    private static boolean isOpenLog = true;//log是否开启

    public static final class Config {
        private boolean enable = true;//log开关
        /**
         * Passed to the LogConfiguration builder unchanged unless logConfig supplied a builder of
         * its own.
         */
        private int mLogLevel = Integer.MIN_VALUE;//日志级别
        private String mTag;//TAG前缀
        private PrinterList mPrinter = new PrinterList();//输出方式

        public Config enable(boolean enable) {
            this.enable = enable;
            return this;
        }

        /**
         * 输出到控制台
         */
        public Config logcat() {
            // Each call adds another console printer, so calling it twice prints every message
            // twice.
            mPrinter.add(new com.elvishew.xlog.printer.AndroidPrinter());
            return this;
        }

        /**
         * 输出到控制台
         *
         * @param tag tag 前缀
         */
        public Config logcat(String tag) {
            tag(tag);
            mPrinter.add(new com.elvishew.xlog.printer.AndroidPrinter());
            return this;
        }

        /**
         * @param printer 自定义日志输出器
         */
        public Config printer(Printer printer) {
            // A null printer is dropped by PrinterList.add.
            mPrinter.add(printer);
            return this;
        }

        private LogConfiguration.Builder mLogConfiguration;

        /**
         * @param builder 自定义日志配置
         */
        public Config logConfig(LogConfiguration.Builder builder) {
            // When set, getLogConfiguration uses only this builder, so the logLevel, tag and JSON
            // formatter chosen here are not applied.
            mLogConfiguration = builder;
            return this;
        }

        /**
         * 自定义保存策略
         *
         * @param backupStrategy 未设置时使用默认策略
         */
        public Config backupStrategy(com.elvishew.xlog.printer.file.backup.BackupStrategy backupStrategy) {
            mBackupStrategy = backupStrategy;
            return this;
        }

        private com.elvishew.xlog.printer.file.naming.FileNameGenerator mFileNameGenerator;
        private String folderPath;

        /**
         * 自定义文件名称生成器
         * 使用该方法需要指定文件保存路径
         *
         * @param generator {@link DefaultFileNameGenerator}
         * @see Config#file(String)
         */
        public Config fileNameGenerator(String folderPath, com.elvishew.xlog.printer.file.naming.FileNameGenerator generator) {
            // Sets both the folder and the generator, which together are the precondition for
            // adding a file printer.
            this.folderPath = folderPath;
            mFileNameGenerator = generator;
            return this;
        }

        /**
         * 自定义文件名称生成器
         * 使用该方法需要指定文件保存路径
         *
         * @param generator {@link DefaultFileNameGenerator}
         * @see Config#file(String)
         */
        public Config file(com.elvishew.xlog.printer.file.naming.FileNameGenerator generator) {
            // Sets only the generator; unless a folder path comes from another call,
            // addFilePrinter skips the file printer.
            mFileNameGenerator = generator;
            return this;
        }

        /**
         * @param logAbsPath 日志保存路径
         */
        public Config file(String logAbsPath) {
            // Uses no prefix and no date suffix; the generator then still yields the parent's
            // date-based name plus .txt and reports it as not changeable.
            return file(logAbsPath, null, false);
        }

        /**
         * 保存到指定路径
         *
         * @param logAbsPath 日志保存路径
         * @param fileName   文件名称
         */
        public Config file(String logAbsPath, String fileName) {
            return file(logAbsPath, fileName, false);
        }

        /**
         * 保存到指定路径
         *
         * @param logAbsPath 日志保存路径
         * @param fileName   文件名称
         * @param dateSuffix 是否使用日期作为文件名后缀
         */
        public Config file(String logAbsPath, String fileName, boolean dateSuffix) {
            this.folderPath = logAbsPath;
            // dateSuffix becomes the generator's changeable flag, so file(path, "app") writes to
            // app.txt and file(path, "app", true) to app-<date>.txt.
            mFileNameGenerator = new DefaultFileNameGenerator(fileName, dateSuffix);
            return this;
        }

        private com.elvishew.xlog.printer.file.clean.CleanStrategy mCleanStrategy;

        /**
         * 清理日志策略
         */
        public Config cleanStrategy(com.elvishew.xlog.printer.file.clean.CleanStrategy cleanStrategy) {
            mCleanStrategy = cleanStrategy;
            return this;
        }

        private com.elvishew.xlog.printer.file.backup.BackupStrategy mBackupStrategy;

        /**
         * TAG前缀
         *
         * @param tag tag前缀
         */
        public Config tag(String tag) {
            mTag = tag;
            return this;
        }

        /**
         * @param logLevel 日志级别
         */
        public Config logLevel(int logLevel) {
            this.mLogLevel = logLevel;
            return this;
        }

        private Flattener2 mFlattener2;

        /**
         * 自定义日志格式 输出到文件
         */
        public Config flattener2(Flattener2 flattener2) {
            mFlattener2 = flattener2;
            return this;
        }

        /**
         * 构建一个 L
         */
        public L build() {
            return new L(this);
        }

        private LogConfiguration getLogConfiguration() {
            if (mLogConfiguration != null) {
                return mLogConfiguration.build();
            }
            // Default configuration: the level and tag from this Config, with xlog's default JSON
            // formatter for json calls.
            LogConfiguration.Builder builder = new LogConfiguration.Builder();
            builder.logLevel(mLogLevel);
            builder.tag(mTag);
            builder.jsonFormatter(new com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter());
            return builder.build();
        }

        /**
         * Set after the first getPrinter call even when no file printer was added, so file
         * settings changed after the first log call are never applied.
         */
        private boolean mFilePrinterAdded;

        private synchronized Printer getPrinter() {
            // Runs on every attempt to build the logger, but the file printer is appended to the
            // list only once per Config.
            if (!mFilePrinterAdded) {
                addFilePrinter();
                mFilePrinterAdded = true;
            }
            return mPrinter;
        }

        private void addFilePrinter() {
            // A file printer needs both a non-empty folder and a name generator; otherwise only
            // the printers added through logcat or printer are used.
            if (StringUtils.isNotEmpty(folderPath) && mFileNameGenerator != null) {
                com.elvishew.xlog.printer.file.FilePrinter.Builder builder = new com.elvishew.xlog.printer.file.FilePrinter.Builder(folderPath);
                // Unset clean and backup strategies fall back to the never-clean and never-backup
                // versions, and an unset flattener falls back to DefaultFilePrinterFlattener.
                builder.cleanStrategy(mCleanStrategy == null ? new com.elvishew.xlog.printer.file.clean.NeverCleanStrategy() : mCleanStrategy);//保存日志时是否清除过期日志
                builder.backupStrategy(mBackupStrategy == null ? new com.elvishew.xlog.printer.file.backup.NeverBackupStrategy() : mBackupStrategy);
                builder.fileNameGenerator(mFileNameGenerator);
                builder.flattener(mFlattener2 == null ? new DefaultFilePrinterFlattener() : mFlattener2);
                mPrinter.add(builder.build());
            }
        }
    }

    private Logger mLogger;
    private Config mConfig;

    public static Config create() {
        return new Config();
    }

    /**
     * May be called again to switch all loggers on or off; each call also reruns XLog.init.
     */
    public static void init(boolean isOpenLog) {
        XLog.init();
        L.isOpenLog = isOpenLog;
    }

    // 通过反射调用日志器的非公开构造方法
    private void invokeLogger(LogConfiguration configuration, Printer printer) {
        try {
            Constructor<Logger> con = Logger.class.getDeclaredConstructor(LogConfiguration.class, Printer.class);
            con.setAccessible(true);
            mLogger = con.newInstance(configuration, printer);
        } catch (Exception e) {
            // Any failure is only printed; mLogger stays null, so isOpen reports false and tries
            // the construction again on the next log call.
            e.printStackTrace();
        }
    }

    private boolean isOpen() {
        // The logger is built on the first log call even when logging is switched off, since
        // construction comes before the switch checks.
        if (mLogger == null) {
            invokeLogger(mConfig.getLogConfiguration(), mConfig.getPrinter());
        }
        return mLogger != null && isOpenLog && mConfig.enable;
    }

    /**
     * Each log method below follows the same pattern: isOpen does the lazy setup and the checks,
     * and only then is the call forwarded to the Logger with its arguments unchanged.
     */
    public void d(Object object) {
        if (isOpen()) {
            mLogger.d(object);
        }
    }

    public void e(Object object) {
        if (isOpen()) {
            mLogger.e(object);
        }
    }

    public void i(Object object) {
        if (isOpen()) {
            mLogger.i(object);
        }
    }

    /**
     * The message is formatted by the Config's JSON formatter unless logConfig replaced the
     * configuration.
     */
    public void json(String json) {
        if (isOpen()) {
            mLogger.json(json);
        }
    }

    public void log(int level, Object object) {
        if (isOpen()) {
            mLogger.log(level, object);
        }
    }

    public void v(Object object) {
        if (isOpen()) {
            mLogger.v(object);
        }
    }

    public void w(Object object) {
        if (isOpen()) {
            mLogger.w(object);
        }
    }

    /**
     * Uses whatever XML formatter the LogConfiguration carries, since this class sets none.
     */
    public void xml(String xml) {
        if (isOpen()) {
            mLogger.xml(xml);
        }
    }

    /**
     * Private so instances come only from Config.build; the Config is kept by reference and read
     * on the first log call.
     */
    private L(Config config) {
        mConfig = config;
    }

    /**
     * Array overloads pass the whole array as one argument to the Logger's array form.
     */
    public void d(Object[] objects) {
        if (isOpen()) {
            mLogger.d(objects);
        }
    }

    public void e(Object[] objects) {
        if (isOpen()) {
            mLogger.e(objects);
        }
    }

    public void i(Object[] objects) {
        if (isOpen()) {
            mLogger.i(objects);
        }
    }

    public void log(int level, Object[] objects) {
        if (isOpen()) {
            mLogger.log(level, objects);
        }
    }

    public void v(Object[] objects) {
        if (isOpen()) {
            mLogger.v(objects);
        }
    }

    public void w(Object[] objects) {
        if (isOpen()) {
            mLogger.w(objects);
        }
    }

    /**
     * Format overloads hand the pattern and arguments to the Logger, so formatting happens only
     * after isOpen has passed.
     */
    public void d(String message, Object... args) {
        if (isOpen()) {
            mLogger.d(message, args);
        }
    }

    public void e(String message, Object... args) {
        if (isOpen()) {
            mLogger.e(message, args);
        }
    }

    public void i(String message, Object... args) {
        if (isOpen()) {
            mLogger.i(message, args);
        }
    }

    public void log(int level, String message, Object... args) {
        if (isOpen()) {
            mLogger.log(level, message, args);
        }
    }

    public void v(String message, Object... args) {
        if (isOpen()) {
            mLogger.v(message, args);
        }
    }

    public void w(String message, Object... args) {
        if (isOpen()) {
            mLogger.w(message, args);
        }
    }

    public void d(String message) {
        if (isOpen()) {
            mLogger.d(message);
        }
    }

    public void e(String message) {
        if (isOpen()) {
            mLogger.e(message);
        }
    }

    public void i(String message) {
        if (isOpen()) {
            mLogger.i(message);
        }
    }

    public void log(int level, String message) {
        if (isOpen()) {
            mLogger.log(level, message);
        }
    }

    public void v(String message) {
        if (isOpen()) {
            mLogger.v(message);
        }
    }

    public void w(String message) {
        if (isOpen()) {
            mLogger.w(message);
        }
    }

    /**
     * Throwable overloads forward the message and the throwable together to the Logger.
     */
    public void d(String message, Throwable throwable) {
        if (isOpen()) {
            mLogger.d(message, throwable);
        }
    }

    public void e(String message, Throwable throwable) {
        if (isOpen()) {
            mLogger.e(message, throwable);
        }
    }

    public void i(String message, Throwable throwable) {
        if (isOpen()) {
            mLogger.i(message, throwable);
        }
    }

    /**
     * The level is forwarded as given, for callers that pick the level at run time.
     */
    public void log(int level, String message, Throwable throwable) {
        if (isOpen()) {
            mLogger.log(level, message, throwable);
        }
    }

    public void v(String message, Throwable throwable) {
        if (isOpen()) {
            mLogger.v(message, throwable);
        }
    }

    public void w(String message, Throwable throwable) {
        if (isOpen()) {
            mLogger.w(message, throwable);
        }
    }
}
