package com.melratix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Months are 1-based (January = 1). Times are milliseconds; getTimeStr and
 * getChatTimeStr also take Unix seconds (any positive value below 10^11, e.g. an IM message
 * timestamp) and scale them.
 */
public class TimeUtil {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static long toMillis(long time) {
        return time > 0 && time < 100000000000L ? time * SECOND : time;
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    public static String getTimeStr(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    public static String getTimeStr(long time) {
        return getTimeStr(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Chat-style time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier this year,
     * else "yyyy-MM-dd HH:mm".
     */
    public static String getChatTimeStr(long time) {
        long millis = toMillis(time);
        Calendar now = Calendar.getInstance();
        Calendar c = calendar(millis);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(c, now)) {
            return getTimeStr(millis, "HH:mm");
        } else if (isSameDay(c, yesterday)) {
            return "昨天 " + getTimeStr(millis, "HH:mm");
        } else if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return getTimeStr(millis, "MM-dd HH:mm");
        }
        return getTimeStr(millis, "yyyy-MM-dd HH:mm");
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static int getYear(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    public static int getMonth(long millis) {
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthDayCount(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Weekday of the 1st of the month as Calendar.DAY_OF_WEEK: 1 = Sunday ... 7 = Saturday.
     */
    public static int getWeekWithFirstDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Splits a duration in ms into {days, hours, minutes, seconds}.
     */
    public static int[] getDHMSFromMillTime(long millis) {
        return new int[]{(int) (millis / DAY), (int) (millis % DAY / HOUR),
                (int) (millis % HOUR / MINUTE), (int) (millis % MINUTE / SECOND)};
    }

    public static long getMillTime(int days, int hours, int minutes, int seconds) {
        return days * DAY + hours * HOUR + minutes * MINUTE + seconds * SECOND;
    }

    /**
     * Parses timeStr with pattern into epoch ms; 0 when it does not parse.
     */
    public static long getMillSecond(String timeStr, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(timeStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Whether the time in ms falls on year-month-day (local time).
     */
    public static boolean isSamllDay(int year, int month, int day, long millis) {
        Calendar c = calendar(millis);
        return c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month
                && c.get(Calendar.DAY_OF_MONTH) == day;
    }
}
