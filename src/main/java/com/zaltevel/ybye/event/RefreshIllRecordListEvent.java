package com.zaltevel.ybye.event;

/**
 * Asks illness and medical record lists to reload.
 */
public class RefreshIllRecordListEvent {
}
