/*
 * Builds log file names from an optional prefix and the date-based name of the parent generator,
 * always ending in .txt.
 */
package com.dorvilin.base.xlog;

import com.dorvilin.base.utils.StringUtils;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

public class DefaultFileNameGenerator extends DateFileNameGenerator {
    private String fileName;
    private boolean changeable;

    public DefaultFileNameGenerator() {
        this(null, true);
    }

    /**
     * @param fileName   文件前缀
     * @param changeable 名称后面是否拼接上日期
     */
    public DefaultFileNameGenerator(String fileName, boolean changeable) {
        this.fileName = fileName;
        this.changeable = changeable;
    }

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        // Example with prefix app: changeable true gives app-<date>.txt and false gives app.txt;
        // with a null or empty prefix the result is <date>.txt whatever the flag.
        String special = super.generateFileName(logLevel, timestamp);
        if (StringUtils.isNotEmpty(fileName)) {
            if (changeable) {
                return fileName + "-" + special + ".txt";
            } else {
                return fileName + ".txt";
            }
        }
        return special + ".txt";
    }

    @Override
    public boolean isFileNameChangeable() {
        return changeable;
    }
}
