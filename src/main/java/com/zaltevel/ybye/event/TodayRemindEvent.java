package com.zaltevel.ybye.event;

/**
 * Posted on every reminder poll with the number of due reminders (0 clears the badge).
 */
public class TodayRemindEvent {

    public int num;
}
