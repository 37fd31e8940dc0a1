/*
 * Supplies the per-thread day formatter used by DateFileNameGenerator. The first get() on a thread
 * calls initialValue and builds a new formatter, and later calls on that thread reuse it.
 */
package com.elvishew.xlog.printer.file.naming;

import java.text.SimpleDateFormat;
import java.util.Locale;

class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {

    final DateFileNameGenerator generator;

    ThreadLocalDateFormat(DateFileNameGenerator generator) {
        super();
        this.generator = generator;
    }

    @Override
    protected SimpleDateFormat initialValue() {
        // Locale.US keeps the digits of the yyyy-MM-dd name the same whatever the device locale
        // is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
}
