package com.zaltevel.ybye.event;

import com.zaltevel.ybye.bean.TodayRemind;

import java.util.List;

/**
 * Carries the reminders that are due, for the open UnCompleteTodayRemindActivity.
 */
public class RefreshUnCompleteTodayRemindEvent {

    public List<TodayRemind> todayReminds;
}
