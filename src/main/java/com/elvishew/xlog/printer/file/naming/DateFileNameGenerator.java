/*
 * Names log files after the calendar day of each log's timestamp, formatted in the device's
 * current default time zone. generateFileName fetches this thread's formatter from a
 * ThreadLocalDateFormat, sets its zone and formats the timestamp, so logs from the same local day
 * get the same name.
 */
package com.elvishew.xlog.printer.file.naming;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A {@link FileNameGenerator} based on the date of the log timestamp.
 */
public class DateFileNameGenerator implements FileNameGenerator {

    /**
     * One SimpleDateFormat per thread, because SimpleDateFormat keeps mutable state and must not
     * be used by several threads at once.
     */
    ThreadLocal<SimpleDateFormat> mLocalDateFormat = new ThreadLocalDateFormat(this);

    @Override
    public boolean isFileNameChangeable() {
        throw null;
    }

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        final SimpleDateFormat format = mLocalDateFormat.get();
        // The zone is set on every call so that a change of the default zone after the formatter
        // was built is picked up. The same timestamp can fall on different days in two zones and
        // so give two different names.
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(timestamp));
    }
}
