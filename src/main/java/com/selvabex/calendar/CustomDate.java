package com.selvabex.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar day. month is 1-based (1 = January).
 */
public class CustomDate implements Serializable {

    private static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public int day;

    /** Today. */
    public CustomDate() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** True when this is today's date. */
    public boolean isCurrentDay() {
        CustomDate today = new CustomDate();
        return year == today.year && month == today.month && day == today.day;
    }

    /** The day as the server takes it: yyyy/MM/dd. */
    @Override
    public String toString() {
        return String.format(Locale.CHINA, "%04d/%02d/%02d", year, month, day);
    }

    /** The day as shown to the user, yyyy年MM月dd日, after the given prefix. */
    public String toString(String prefix) {
        return prefix + String.format(Locale.CHINA, "%04d年%02d月%02d日", year, month, day);
    }
}
