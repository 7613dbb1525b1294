package com.selvabex.final_tag;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The form sent to the server and read back by getLong. */
    private static final String DATE = "yyyy/MM/dd";
    /** The form shown to the user. */
    private static final String DATE_SHOWN = "yyyy年MM月dd日";

    /**
     * Now in the given pattern, e.g. "yyyy/MM/dd".
     */
    public static String getDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * @param month zero-based, as DatePickerDialog gives it
     * @return e.g. "2026/09/01"
     */
    public static String getDate(int year, int month, int day) {
        return format(DATE, year, month, day);
    }

    /**
     * @param month zero-based, as DatePickerDialog gives it
     * @return e.g. "2026年09月01日"
     */
    public static String getDate2(int year, int month, int day) {
        return format(DATE_SHOWN, year, month, day);
    }

    /**
     * Millis of a getDate string; 0 when it cannot be read.
     */
    public static long getLong(String date) {
        try {
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(String pattern, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
