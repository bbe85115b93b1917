package com.zaltevel.ybye.event;

/**
 * Posted after the user logged out.
 */
public class LogoutSuccessEvent {
}
