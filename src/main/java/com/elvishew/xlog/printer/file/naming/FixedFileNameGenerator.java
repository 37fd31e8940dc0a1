/*
 * Returns the name given at construction for every log, whatever its level or timestamp, and
 * reports that the name never changes.
 */
package com.elvishew.xlog.printer.file.naming;

/**
 * A {@link FileNameGenerator} that the file name is fixed.
 */
public class FixedFileNameGenerator implements FileNameGenerator {

    private final String fileName;

    public FixedFileNameGenerator(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean isFileNameChangeable() {
        return false;
    }

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        return fileName;
    }
}
