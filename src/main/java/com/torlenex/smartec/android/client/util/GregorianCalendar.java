/*
 * Keeps the time in one java.util.Date and maps Calendar fields onto that Date's getters and
 * setters, which work in the local time zone. get reads fields and set writes them, and both
 * follow Date's numbering: years since 1900, months from 0, and weekdays shifted to 1 for Sunday
 * through 7 for Saturday. Changes by days, months or years go through the static add helper, which
 * leaves any overflow to Date's own rollover. compareDate counts calendar days between two
 * midnights, and the day-of-year and week values are built from it.
 */
package com.torlenex.smartec.android.client.util;

import java.util.Date;

public class GregorianCalendar extends Calendar implements Cloneable {

    /**
     * The only state: every field read and write goes through this Date.
     */
    private Date date = new Date();
    /**
     * Milliseconds in 24 hours, which compareDate uses to turn a time difference into days.
     */
    static long DAY = 24 * 60 * 60 * 1000;

    public GregorianCalendar() {
    }
    
    public GregorianCalendar(long timeInMillis) {
        this.setTimeInMillis(timeInMillis);
    }
    
    @Override
    public GregorianCalendar clone(){
        // The new instance has its own date field, which then receives this instance's time.
        GregorianCalendar cloned = new GregorianCalendar();
        cloned.setTime(this.getTime());
        return cloned;
    }

    public GregorianCalendar clones(){
        return clone();
    }
    
    @Override
    public void setTimeInMillis(long millis) {
        this.date.setTime(millis);
    }

    @Override
    public long getTimeInMillis() {
        return this.date.getTime();
    }

    @Override
    public int get(int field) {
        switch (field) {
        // Date.getYear counts years since 1900, so the year 2024 reads as 124, and set(YEAR)
        // expects the same form.
        case YEAR:
            return date.getYear();
        case MONTH:
            return date.getMonth();
        case WEEK_OF_YEAR:
            return getWeekOfYear();
        case WEEK_OF_MONTH:
            return getWeekOfMonth();
        case DAY_OF_MONTH:
            return date.getDate();
        case DAY_OF_YEAR:
            return getDayOfYear();
        // Date.getDay gives 0 for Sunday, so adding 1 yields 1 for Sunday through 7 for Saturday.
        case DAY_OF_WEEK:
            return date.getDay() + 1;
        // Both hour fields give the 0 to 23 hour.
        case HOUR:
        case HOUR_OF_DAY:
            return date.getHours();
        case MINUTE:
            return date.getMinutes();
        case SECOND:
            return date.getSeconds();
        default:

        }
        // Fields not listed above read as 0.
        return 0;
    }

    /**
     * Week 1 runs up to the first date that falls on the first day of the week, and each later 7
     * days adds one. Example: the month starts on Wednesday (4) and weeks start on Sunday (1), so
     * firstDate is 1+7-3 = 5; the 12th has diff 7 and is week 3.
     */
    private int getWeekOfMonth() {
        int date = get(DATE);
        int firstWeekDay = getFirstDayOfWeek();
        GregorianCalendar tmp = clone();
        // Moves the copy, not this instance, to the 1st to learn which weekday the month starts
        // on.
        tmp.set(DATE, 1);
        int firstWeekDayOfMonth = tmp.get(DAY_OF_WEEK);
        // first date of the month that starts a new week
        int firstDate;
        if (firstWeekDayOfMonth < firstWeekDay) {
            firstDate = 1 + firstWeekDay - firstWeekDayOfMonth;
        } else if (firstWeekDayOfMonth == firstWeekDay) {
            firstDate = 8;
        } else {
            firstDate = 1 + 7 - (firstWeekDayOfMonth - firstWeekDay);
        }
        if (date < firstDate) {
            return 1;
        }
        if (date == firstDate) {
            return 2;
        }
        int diff = date - firstDate;
        if (diff < 7) {
            return 2;
        } else if (diff < 14) {
            return 3;
        } else if (diff < 21) {
            return 4;
        } else if (diff < 28) {
            return 5;
        }
        return 6;
    }

    private int getDayOfYear() {
        // Date normalizes day 0 of January to 31 December of the year before, so 1 January counts
        // as day 1.
        return compareDate(new Date(date.getYear(), 0, 0), date);
    }

    // WARNING: Not consider first day of week so year with 53 weeks not
    // considered
    private int getWeekOfYear() {
        // Counts whole weeks: days 1 to 7 give 0, days 8 to 14 give 1.
        int days = getDayOfYear();
        int weeks = 0;
        while (days > 7) {
            weeks = weeks + 1;
            days = days - 7;
        }
        return weeks;
    }

    @Override
    public void set(int field, int value) {
        switch (field) {
        case YEAR:
            date.setYear(value);
            break;
        case MONTH:
            date.setMonth(value);
            break;
        // Shifts by whole weeks from the current week number, which keeps the weekday and the
        // time. Example: from week 3, set(WEEK_OF_YEAR, 5) adds 14 days.
        case WEEK_OF_YEAR:
            int original = getWeekOfYear();
            int addDays = 7 * (value - original);
            date.setTime(add(date.getTime(), addDays, DAY_OF_MONTH));
            break;
        // Moves by the difference in days, so a value past the month's end rolls into the next
        // month.
        case DAY_OF_MONTH:
            original = get(DAY_OF_MONTH);
            addDays = value - original;
            date.setTime(add(date.getTime(), addDays, DAY_OF_MONTH));
            break;
        case DAY_OF_YEAR:
            original = get(DAY_OF_YEAR);
            addDays = value - original;
            date.setTime(add(date.getTime(), addDays, DAY_OF_MONTH));
            break;
        // Moves within the Sunday-to-Saturday week: from Wednesday (4), the value 1 goes back 3
        // days to Sunday.
        case DAY_OF_WEEK:
            int dayDiff = value - get(DAY_OF_WEEK);
            if(dayDiff!=0){
                date.setTime(add(date.getTime(), dayDiff, DAY_OF_MONTH));
            }
            break;
        case HOUR:
        case HOUR_OF_DAY:
            date.setHours(value);
            break;
        case MINUTE:
            date.setMinutes(value);
            break;
        case SECOND:
            date.setSeconds(value);
            break;
        default:
        }
    }

    @Override
    public void add(int field, int value) {
        switch (field) {
        case YEAR:
            // Date rolls over out-of-range days: 31 January 2023 plus one month becomes 3 March.
            date.setTime(add(date.getTime(), value, Calendar.YEAR));
            break;
        case MONTH:
            date.setTime(add(date.getTime(), value, Calendar.MONTH));
            break;
        case WEEK_OF_YEAR:
            date.setTime(add(date.getTime(), 7 * value, DAY_OF_MONTH));
            break;
        case DAY_OF_MONTH:
            date.setTime(add(date.getTime(), value, DAY_OF_MONTH));
            break;
        case DAY_OF_YEAR:
            date.setTime(add(date.getTime(), value, DAY_OF_MONTH));
            break;
        case DAY_OF_WEEK:
            date.setTime(add(date.getTime(), value, DAY_OF_MONTH));
            break;
        case HOUR:
        case HOUR_OF_DAY:
            // An hour past 23 rolls into the next day: 23 plus 2 gives 1 on the following day.
            date.setHours(date.getHours() + value);
            break;
        case MINUTE:
            date.setMinutes(date.getMinutes() + value);
            break;
        case SECOND:
            date.setSeconds(date.getSeconds() + value);
            break;
        default:
        }
    }

    public static int daysInMonth(Date d) {
        // Counts the days from d to the same date a month later: 15 January gives 31.
        return compareDate(d, new Date(add(d.getTime(), 1, Calendar.MONTH)));
    }

    public static int compareDate(Date d1, Date d2) {
        d1 = new Date(d1.getTime());
        d2 = new Date(d2.getTime());

        // With the time of day gone, 23:00 on the 1st and 01:00 on the 2nd are 1 day apart.
        d1 = setHourToZero(d1);
        d2 = setHourToZero(d2);
        // Both ends are at midnight, so this counts calendar days; rounding keeps a day that a
        // daylight saving change made 23 or 25 hours long.
        return (int) Math.round((d2.getTime() - d1.getTime()) / (double) DAY);

    }

    public static Date setHourToZero(Date d1) {
        Date res = new Date(d1.getTime());
        res.setHours(0);
        res.setMinutes(0);
        res.setSeconds(0);
        long l = res.getTime();
        // setHours, setMinutes and setSeconds leave the milliseconds in place, so this drops them.
        l = l - (l % 1000);
        return new Date(l);
    }

    /**
     * Works on a new Date and returns its time. Only YEAR, MONTH and DAY_OF_MONTH change anything;
     * any other field returns the time unchanged.
     */
    private static long add(long timeInMillis, int amount, int field) {
        Date d1 = new Date(timeInMillis);
        if (field == YEAR) {
            d1.setYear(amount + d1.getYear());
            return d1.getTime();
        }

        if (field == MONTH) {
            d1.setMonth(d1.getMonth() + amount);
        }
        if (field == DAY_OF_MONTH) {
            d1.setDate(d1.getDate() + amount);
        }
        return d1.getTime();
    }

    public boolean before(Calendar cal){
        return this.getTime().before(cal.getTime());
    }
    
    public boolean after(Calendar cal){
        return this.getTime().after(cal.getTime());
    }
    
    public boolean equals(Calendar cal){
        return this.getTime().equals(cal.getTime());
    }
    
    public boolean before(Date date){
        // A null date counts as later than any time here, so before gives true and after gives
        // false.
        if(date==null) return true;
        return this.getTime().before(date);
    }
    
    public boolean after(Date date){
        if(date==null) return false;
        return this.getTime().after(date);
    }
    
    public boolean equals(Date date){
        return this.getTime().equals(date);
    }
    
    /**
     * tmp moves to the first day of the week that falls after 1 January, and everything before tmp
     * is week 1. Example: 1 January is a Wednesday and weeks start on Sunday, so tmp is 5 January;
     * the 12th has diff 7 and is week 3.
     */
    public int getWeekInYear() {
        int firstDay = getFirstDayOfWeek();
        GregorianCalendar tmp = this.clone();
        tmp.set(MONTH, 0);
        tmp.set(DATE, 1);
        // Starting the search from 2 January means a year that begins on the first day of the week
        // has only 1 January in week 1.
        tmp.add(DAY_OF_YEAR, 1);
        while (tmp.get(DAY_OF_WEEK) != firstDay) {
            tmp.add(DAY_OF_YEAR, 1);
        }

        if (this.before(tmp)) return 1;
        int diff = this.get(DAY_OF_YEAR) - tmp.get(DAY_OF_YEAR);
        int w = diff / 7;
        return w + 2;
    }
}
