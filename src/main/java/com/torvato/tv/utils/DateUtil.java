/*
 * Turns a "yyyy-MM-dd" string into an English short day name, and tells whether a date falls on
 * the current day.
 */
package com.torvato.tv.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The short day name of a "yyyy-MM-dd" date: "2017-05-01" gives "Mon". An unparsable date
     * gives "".
     */
    public static String dateformat(String date) {
        try {
            // The fixed English locale keeps day names in English whatever the device language.
            // New formats are made on each call because SimpleDateFormat is not thread-safe.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("EEE", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // Compares the year and the day of year in the device time zone, so the same day number
        // from last year does not match.
        return today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
