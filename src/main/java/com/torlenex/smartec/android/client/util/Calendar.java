package com.torlenex.smartec.android.client.util;

import java.util.Date;

/**
 * Base of GregorianCalendar. The field numbers are those of java.util.Calendar, so DATE and
 * DAY_OF_MONTH name the same field.
 */
public abstract class Calendar {

    public static final int YEAR = 1;
    public static final int MONTH = 2;
    public static final int WEEK_OF_YEAR = 3;
    public static final int WEEK_OF_MONTH = 4;
    public static final int DATE = 5;
    public static final int DAY_OF_MONTH = 5;
    public static final int DAY_OF_YEAR = 6;
    public static final int DAY_OF_WEEK = 7;
    public static final int HOUR = 10;
    public static final int HOUR_OF_DAY = 11;
    public static final int MINUTE = 12;
    public static final int SECOND = 13;

    public abstract int get(int field);

    public abstract void set(int field, int value);

    public abstract void add(int field, int value);

    public abstract long getTimeInMillis();

    public abstract void setTimeInMillis(long millis);

    public Date getTime() {
        return new Date(getTimeInMillis());
    }

    public void setTime(Date date) {
        setTimeInMillis(date.getTime());
    }

    /**
     * Weeks start on Sunday, which DAY_OF_WEEK reads as 1.
     */
    public int getFirstDayOfWeek() {
        return 1;
    }

    @Override
    public abstract Calendar clone();
}
