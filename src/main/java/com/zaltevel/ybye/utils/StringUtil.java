/*
 * Static helpers for regex validation of phone numbers, passwords and decimals, and for putting
 * text into an EditText with the cursor at the end. Other helpers format dates from epoch seconds,
 * split second counts into two-unit countdown parts, and round numeric strings half-up to one or
 * two decimals. deepCopy clones a list by Java serialization. All methods are stateless.
 */
package com.zaltevel.ybye.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static final String DATE_TIME_S = "HH:mm:ss";
    /**
     * Eleven digits: a leading 1, a second digit other than 1, 2, 6 or 9, then nine more;
     * "13800000000" matches but "12000000000" does not.
     */
    private static final String REG_PHONE = "^1[^1269]\\d{9}$";
    /**
     * Any 6 to 20 characters other than line terminators.
     */
    private static final String REG_PASS = "^.{6,20}$";
    /**
     * Optional minus sign, digits, then an optional dot followed by at least one digit; "-3.25"
     * matches, while "3." and ".5" do not.
     */
    private static final String REG_DIGITS = "^(\\-?)\\d+(\\.[0-9]+)?$";
    /**
     * Same as REG_DIGITS but with at most one decimal place; "36.5" matches and "36.55" does not.
     */
    private static final String REG_DIGIT_SINGLE = "^(\\-?)\\d+(\\.[0-9])?$";
    /**
     * 检测是否有内容
     *
     * @param cha
     * @return
     */
    public static boolean isNotBlank(CharSequence cha) {
        // Only null or zero length counts as blank, so whitespace-only text is reported as having
        // content.
        return cha != null && cha.length() > 0;
    }


    public static boolean isFullChinese(String str) {
        if (isNotBlank(str)) {
            // matches() needs every character inside U+4E00 to U+9FA5, so any digit, letter or
            // space makes it false.
            String reg = "[\\u4e00-\\u9fa5]+";//匹配中文
            return str.matches(reg);
        }
        return false;
    }

    public static void setEditTextAndSelection(EditText editText, CharSequence str) {
        if (editText != null) {
            editText.setText(str);
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 去掉空格后设置手机号码，并将光标移到末尾
     */
    public static void setEditTextSelectionForPhone(EditText editText, CharSequence str) {
        if (editText != null) {
            if (StringUtil.isNotBlank(str)) {
                String s = str.toString();
                // Strips only ASCII spaces from the text before setting it.
                editText.setText(s.replaceAll(" ", ""));
            } else {
                editText.setText("");
            }
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 检测是否有内容
     *
     * @param list
     * @return
     */
    public static <E> boolean isNotBlank(List<E> list) {
        return list != null && list.size() > 0;
    }

    /**
     * 是否是数字
     *
     * @param str
     * @return
     */
    public static boolean isDigits(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.matches(REG_DIGITS, str);
    }
    /**
     * 是否是只有一位小数点的数字
     *
     * @return
     */
    public static boolean isDigitSingleDot(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.matches(REG_DIGIT_SINGLE, str);
    }


    public static boolean isMobileNo(String phone) {
        if (isNotBlank(phone)) {
            Pattern p = Pattern.compile(REG_PHONE);
            Matcher m = p.matcher(phone);
            return m.matches();
        }
        return false;
    }


    public static String getDayOfYear(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    public static String getDayOfYearChinses(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        return df.format(date);
    }

    /**
     * time is in seconds and is scaled to milliseconds; the result uses the device's default time
     * zone.
     */
    public static String getUnixTime(long time) {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd HH:mm");
        return df.format(new Date(time * 1000));
    }

    public static String getUnixTime(long time, String timeFormat) {
        if (TextUtils.isEmpty(timeFormat))
            timeFormat = "MM/dd HH:mm";
        SimpleDateFormat df = new SimpleDateFormat(timeFormat, Locale.CHINA);
        return df.format(new Date(time * 1000));
    }

    /**
     * Long.parseLong throws NumberFormatException when JSONtime is not an integer string.
     */
    public static String getUnixTime(String JSONtime, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(new Date(Long.parseLong(JSONtime) * 1000));
    }

    /**
     * 获取时间段的 闹钟样式
     *
     * @return
     */
    public static List<String> getPeriodTimeAlarm(long second) {
        // Negative input is clamped, so it renders as zero minutes and zero seconds.
        if (second < 0) {
            second = 0;
        }
        long day = second / (24 * 60 * 60);
        long hour = (second - day * 24 * 60 * 60) / (60 * 60);
        long minute = (second - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
        long s = second - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60; // 剩余秒数

        List<String> tempList = new ArrayList<>();

        // Only the two largest units are kept. For example, 90061 s is 1 day, 1 hour, 1 minute and
        // 1 second, giving ["01", "天", "01", "小时"].
        if (day > 0) {
            // 显示第一个时 间段，日+小时
            tempList.add(formatNumber(day));
            tempList.add("天");
            tempList.add(formatNumber(hour));
            tempList.add("小时");
        } else if (hour > 0) {
            // 显示第一个时 间段，小时+分钟
            tempList.add(formatNumber(hour));
            tempList.add("小时");
            tempList.add(formatNumber(minute));
            tempList.add("分");
        } else {
            // 显示第一个时 间段，分钟+秒
            tempList.add(formatNumber(minute));
            tempList.add("分");
            tempList.add(formatNumber(s));
            tempList.add("秒");
        }
        return tempList;
    }

    /**
     * 获取时间段的 闹钟样式
     *
     * @return
     */
    public static String getPeriodTimeShort(long second) {
        // Unlike getPeriodTimeAlarm, negatives are not clamped, and a leading hour or minute is
        // not zero-padded; 3725 s gives "1小时02分".
        long day = second / (24 * 60 * 60);
        long hour = (second - day * 24 * 60 * 60) / (60 * 60);
        long minute = (second - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
        long s = second - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60; // 剩余秒数

        StringBuffer buffer = new StringBuffer();

        if (day > 0) {
            buffer.append(formatNumber(day) + "天");
            buffer.append(formatNumber(hour) + "小时");
        } else if (hour > 0) {
            buffer.append(hour + "小时");
            buffer.append(formatNumber(minute) + "分");
        } else {
            buffer.append(minute + "分");
            buffer.append(formatNumber(s) + "秒");
        }
        return buffer.toString();
    }

    /**
     * 格式化为至少两位数字
     *
     * @param time
     * @return
     */
    public static String formatNumber(long time) {
        // Pads to at least two digits without truncating: 5 gives "05", 123 stays "123".
        DecimalFormat fnum = new DecimalFormat("00");
        return fnum.format(time);
    }

    /**
     * 获取温度格式
     *
     * @param temptureVal
     * @return
     */
    public static String getTempVal(String temptureVal) {
        // Returns "--" when the input is not a number that REG_DIGITS accepts.
        String s = keepOneDot(temptureVal);
        return isNotBlank(s) ? s : "--";
    }

    /**
     * 保留一位小数
     *
     * @param temptureVal
     */
    public static String keepOneDot(String temptureVal) {
        if (isDigits(temptureVal)) {
            // HALF_UP to one decimal, always showing it: "36.25" gives "36.3" and "36" gives
            // "36.0".
            DecimalFormat df = new DecimalFormat("#####0.0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(Double.parseDouble(temptureVal));
        } else {
            return "";
        }
    }

    /**
     * 保留两位小数
     *
     * @param
     */
    public static String keep2Dot(String temptureVal) {
        // Only emptiness is checked, so non-numeric text makes parseDouble throw
        // NumberFormatException; "2.125" gives "2.13", and null or empty input is returned
        // unchanged.
        if (isNotBlank(temptureVal)) {
            DecimalFormat df = new DecimalFormat("#####0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            temptureVal = df.format(Double.parseDouble(temptureVal));
        }
        return temptureVal;
    }

    /**
     * 判断是否过期
     * false 代表 过期
     *
     * @return
     */
    public static boolean checkTimeOK(long betweenTime) {
        long currentM = System.currentTimeMillis();
        // betweenTime is an epoch time in seconds; the result is true while the current time is
        // still before it.
        return (currentM / 1000) < betweenTime;
    }

    public static boolean compare(String patternTime, int hour) {
        boolean equal = false;
        if (TextUtils.isEmpty(patternTime)) {
            return equal;
        }
        try {
            float hourValue = hour;
            // Compared as a float, so "8" and "8.0" both equal hour 8; text that does not parse
            // falls through to false.
            if (hourValue == Float.parseFloat(patternTime)) {
                equal = true;
            }
        } catch (NumberFormatException e) {
        }

        return equal;
    }

    /**
     * 测量数值
     *
     * @param string
     * @return
     */
    public static Double toDigits(String string) {
        // Invalid input also returns 0.0, so callers cannot tell "0" apart from bad text.
        if (isNotBlank(string) && isDigits(string)) {
            return Double.parseDouble(string);
        }
        return 0.0;
    }


    /**
     * Writes the list out with Java serialization and reads it back, so every element must be
     * Serializable or a NotSerializableException is thrown.
     */
    public static <T> ArrayList<T> deepCopy(ArrayList<T> list)
            throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(list);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        ArrayList<T> dest = (ArrayList<T>) in.readObject();
        return dest;
    }

    public static boolean isOnlyPointNumber(String text) {
        // Digits, an optional dot, then up to two decimals: "12.", "12.34" match and "12.345" does
        // not.
        return Pattern.compile("^\\d+\\.?\\d{0,2}$").matcher(text).matches();
    }

}
