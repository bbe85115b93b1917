package com.zaltevel.ybye.event;

/**
 * Asks the today reminder list to reload.
 */
public class RefreshTodayRemindEvent {
}
