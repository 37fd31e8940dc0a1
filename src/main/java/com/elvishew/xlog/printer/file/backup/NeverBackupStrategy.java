/*
 * A BackupStrategy that answers false for every file it is asked about, whatever the file's size
 * or name.
 */
package com.elvishew.xlog.printer.file.backup;

import java.io.File;

/**
 * Backup log files <i>never</i>.
 */
public class NeverBackupStrategy implements BackupStrategy{

    @Override
    public boolean shouldBackup(File file) {
        return false;
    }
}
