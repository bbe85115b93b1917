package com.zaltevel.ybye.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: formatting and parsing with patterns, date differences, the weekday and today's
 * Chinese lunar date.
 */
public class CalendarUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Patterns tried, in order, when a text's form is not given. */
    private static final String[] READ_PATTERNS = {DATE_TIME, "yyyy-MM-dd HH:mm", DATE};

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] LUNAR_MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Lunar years 1900 to 2100, one entry a year: bits 0-3 the leap month (0 for none), bits 4-15
     * the lengths of months 1 to 12 (bit 0x8000 is month 1, 0x10 month 12; set = 30 days, clear =
     * 29 days), bit 16 the length of the leap month (set = 30 days).
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };
    private static final int LUNAR_FIRST_YEAR = 1900;
    /** Epoch day of 1900-01-31, the first day of lunar year 1900. */
    private static final long LUNAR_BASE_DAY = ToolUtils.toEpochDay(1900, 1, 31);

    private CalendarUtil() {
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getNowDate() {
        return formatStringWithDate(new Date(), DATE);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowDateTime() {
        return formatStringWithDate(new Date(), DATE_TIME);
    }

    /**
     * Today's lunar month name, e.g. "正月", "冬月", "闰四月"; "" outside 1900-2100.
     */
    public static String getLunarMonth() {
        int[] lunar = today();
        if (lunar == null) {
            return "";
        }
        String name = LUNAR_MONTH_NAMES[lunar[1] - 1];
        return lunar[3] == 1 ? "闰" + name : name;
    }

    /**
     * Today's lunar day name, e.g. "初一", "十五", "廿三", "三十"; "" outside 1900-2100.
     */
    public static String getLunarDay() {
        int[] lunar = today();
        return lunar == null ? "" : lunarDayName(lunar[2]);
    }

    /**
     * Today's weekday, "星期一" to "星期日".
     */
    public static String getWeek() {
        return WEEK_NAMES[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Rewrites a date text from one pattern to another, e.g. "2024-05-01" from "yyyy-MM-dd" to
     * "yyyy年MM月dd日" gives "2024年05月01日". An unreadable text is returned unchanged.
     */
    public static String formatWithString(String date, String fromPattern, String toPattern) {
        Date parsed = parse(date, fromPattern);
        return parsed == null ? date : formatStringWithDate(parsed, toPattern);
    }

    /**
     * Same as formatWithString, for texts that carry a date and time.
     */
    public static String formatDateTimeWithString(String dateTime, String fromPattern, String toPattern) {
        return formatWithString(dateTime, fromPattern, toPattern);
    }

    /**
     * The date written with the pattern.
     */
    public static String formatStringWithDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The date text read with the pattern (text after the pattern's end is ignored). An unreadable
     * text gives the current time.
     */
    public static Calendar transformStringToCalendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        Date parsed = parse(date, pattern);
        if (parsed != null) {
            calendar.setTime(parsed);
        }
        return calendar;
    }

    /**
     * A "yyyy-MM-dd" text as a Calendar; an unreadable text gives the current time.
     */
    public static Calendar transformStringDateToCalendar(String date) {
        return transformStringToCalendar(date, DATE);
    }

    /**
     * Whole months from start to end: 2024-01-15 to 2024-03-14 is 1, to 2024-03-15 is 2.
     * Negative when start is after end.
     */
    public static int differentMonths(Date start, Date end) {
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        int months = (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12
                + e.get(Calendar.MONTH) - s.get(Calendar.MONTH);
        if (months > 0 && e.get(Calendar.DAY_OF_MONTH) < s.get(Calendar.DAY_OF_MONTH)) {
            months--;
        } else if (months < 0 && e.get(Calendar.DAY_OF_MONTH) > s.get(Calendar.DAY_OF_MONTH)) {
            months++;
        }
        return months;
    }

    /**
     * Age from birthday to now as "1岁2个月3天": parts that are 0 are left out ("2个月", "1岁3天"),
     * "0天" on the birthday itself, "未出生" when the birthday is after now.
     */
    public static String getIntervalInDate(Calendar now, Calendar birthday) {
        int years = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int months = now.get(Calendar.MONTH) - birthday.get(Calendar.MONTH);
        int days = now.get(Calendar.DAY_OF_MONTH) - birthday.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months--;
            // Borrow the length of the month before now's month.
            Calendar previous = (Calendar) now.clone();
            previous.set(Calendar.DAY_OF_MONTH, 1);
            previous.add(Calendar.MONTH, -1);
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months < 0) {
            years--;
            months += 12;
        }
        if (years < 0) {
            return "未出生";
        }
        StringBuilder sb = new StringBuilder();
        if (years > 0) {
            sb.append(years).append("岁");
        }
        if (months > 0) {
            sb.append(months).append("个月");
        }
        if (days > 0 || sb.length() == 0) {
            sb.append(days).append("天");
        }
        return sb.toString();
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" text as a Date; null when
     * unreadable.
     */
    public static Date conversion(String date) {
        for (String pattern : READ_PATTERNS) {
            Date parsed = parse(date, pattern);
            if (parsed != null) {
                return parsed;
            }
        }
        return null;
    }

    /**
     * Calendar days from start to end (end - start), e.g. a measurement on 2024-04-10 for a baby
     * born 2024-01-01 gives 100. 0 when either is null.
     */
    public static int spaceDaysOfData(Date end, Date start) {
        if (end == null || start == null) {
            return 0;
        }
        return (int) ToolUtils.daysBetween(start, end);
    }

    /**
     * Compares two date(-time) texts by time: negative when first is earlier than second, 0 when
     * equal, positive when later. Texts that cannot be read are compared as plain text.
     */
    public static int compare(String first, String second) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        Date a = conversion(first);
        Date b = conversion(second);
        int result = (a != null && b != null) ? a.compareTo(b) : first.compareTo(second);
        return Integer.signum(result);
    }

    private static Date parse(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static int[] today() {
        Calendar now = Calendar.getInstance();
        return toLunar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The lunar date of a Gregorian date as {year, month (1-12), day (1-30), 1 if a leap month
     * else 0}; null outside the table (before 1900-01-31 or after lunar 2100).
     */
    static int[] toLunar(int year, int month, int day) {
        long offset = ToolUtils.toEpochDay(year, month, day) - LUNAR_BASE_DAY;
        if (offset < 0) {
            return null;
        }
        int lunarYear = LUNAR_FIRST_YEAR;
        while (true) {
            if (lunarYear - LUNAR_FIRST_YEAR >= LUNAR_INFO.length) {
                return null;
            }
            int yearDays = lunarYearDays(lunarYear);
            if (offset < yearDays) {
                break;
            }
            offset -= yearDays;
            lunarYear++;
        }
        int leapMonth = leapMonth(lunarYear);
        for (int m = 1; m <= 12; m++) {
            int days = lunarMonthDays(lunarYear, m);
            if (offset < days) {
                return new int[]{lunarYear, m, (int) offset + 1, 0};
            }
            offset -= days;
            if (m == leapMonth) {
                int leapDays = leapMonthDays(lunarYear);
                if (offset < leapDays) {
                    return new int[]{lunarYear, m, (int) offset + 1, 1};
                }
                offset -= leapDays;
            }
        }
        return null;
    }

    private static String lunarDayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return LUNAR_DAY_TENS[day / 10] + LUNAR_DIGITS[day % 10 - 1];
    }

    private static int info(int lunarYear) {
        return LUNAR_INFO[lunarYear - LUNAR_FIRST_YEAR];
    }

    private static int leapMonth(int lunarYear) {
        return info(lunarYear) & 0xF;
    }

    private static int leapMonthDays(int lunarYear) {
        if (leapMonth(lunarYear) == 0) {
            return 0;
        }
        return (info(lunarYear) & 0x10000) != 0 ? 30 : 29;
    }

    private static int lunarMonthDays(int lunarYear, int month) {
        return (info(lunarYear) & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int lunarYearDays(int lunarYear) {
        int days = 12 * 29;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((info(lunarYear) & bit) != 0) {
                days++;
            }
        }
        return days + leapMonthDays(lunarYear);
    }
}
