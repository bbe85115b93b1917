package com.zaltevel.ybye.event;

/**
 * Asks photo lists to reload.
 */
public class RefreshPhotoListEvent {
}
