package com.zaltevel.ybye.event;

/**
 * Asks for the user to be reloaded from the server (e.g. after a payment).
 */
public class RefreshUserEvent {
}
