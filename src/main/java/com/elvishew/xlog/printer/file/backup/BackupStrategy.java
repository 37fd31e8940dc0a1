package com.elvishew.xlog.printer.file.backup;

import java.io.File;

/**
 * Consulted with a log file; true asks for that file to be backed up.
 */
public interface BackupStrategy {

    /**
     * Determines whether the file should be backup.
     *
     * @param file the file need to be check if it should be backup
     * @return true if the file should be backup, false otherwise
     */
    boolean shouldBackup(File file);
}
