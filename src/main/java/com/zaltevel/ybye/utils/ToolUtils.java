package com.zaltevel.ybye.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date arithmetic used by the growth charts.
 */
public class ToolUtils {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private ToolUtils() {
    }

    /**
     * Whole days from start to end, both "yyyy-MM-dd" (a trailing time is ignored). Negative when
     * end is before start.
     *
     * @throws ParseException when either date cannot be read
     */
    public static long Computation4Day(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (start == null || end == null) {
            throw new ParseException("date is null", 0);
        }
        Date startDate = format.parse(start);
        Date endDate = format.parse(end);
        return daysBetween(startDate, endDate);
    }

    /**
     * Calendar days between the two dates' local dates, unaffected by daylight saving.
     */
    static long daysBetween(Date start, Date end) {
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        long startDay = toEpochDay(s.get(Calendar.YEAR), s.get(Calendar.MONTH) + 1, s.get(Calendar.DAY_OF_MONTH));
        long endDay = toEpochDay(e.get(Calendar.YEAR), e.get(Calendar.MONTH) + 1, e.get(Calendar.DAY_OF_MONTH));
        return endDay - startDay;
    }

    /**
     * Days since 1970-01-01 of the given date.
     */
    static long toEpochDay(int year, int month, int day) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(year, month - 1, day);
        return utc.getTimeInMillis() / DAY_MS;
    }
}
