package com.elvishew.xlog.printer.file.naming;

/**
 * Responsible for generating file name for new log files.
 */
public interface FileNameGenerator {

    /**
     * Indicates whether the file name generated is changeable in the period of time.
     *
     * @return true if the file name format is changeable, otherwise false
     */
    boolean isFileNameChangeable();

    /**
     * Generates a file name for the log file.
     *
     * @param logLevel  the log level of the log
     * @param timestamp the timestamp of the log
     * @return the generated file name
     */
    String generateFileName(int logLevel, long timestamp);
}
