/*
 * Formats the current moment as a year-month-day, 24-hour timestamp string, using the device's
 * default locale.
 */
package com.zalrilin.qile.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {

    /**
     * The current date and time, e.g. "2026-12-17 08:00:00".
     */
    public static String dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
