package com.zaltevel.ybye.event;

/**
 * Asks note lists to reload.
 */
public class RefreshNoteListEvent {
}
