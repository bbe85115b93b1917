package com.zaltevel.ybye.event;

/**
 * Posted after the user's profile was saved.
 */
public class UpdateAppUserEvent {
}
