package com.solnovio.service.oldView.time;

import java.util.Date;

/**
 * Hears the date and time picked in SlideDateTimePicker. onDateTimeSet returns whether the pick is
 * accepted: false keeps the picker open for another try.
 */
public abstract class SlideDateTimeListener {
    public abstract Boolean onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
