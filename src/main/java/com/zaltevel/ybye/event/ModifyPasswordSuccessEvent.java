package com.zaltevel.ybye.event;

/**
 * Posted after the password was changed.
 */
public class ModifyPasswordSuccessEvent {
}
