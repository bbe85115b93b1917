package com.zaltevel.ybye.bean;

/**
 * A day of the reminder calendar (remindToday/selectByMonthDate): the date (month 1-12) and check
 * = the day has reminders. type and text are the grid cell's: 1 weekday title, 2 day, 3 blank.
 */
public class RemindCalendarBean {

    private int year;
    private int month;
    private int day;
    private boolean check;
    private int type;
    private String text;

    public RemindCalendarBean(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isCheck() {
        return check;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
