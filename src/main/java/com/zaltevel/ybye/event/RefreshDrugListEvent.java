package com.zaltevel.ybye.event;

/**
 * Asks drug lists to reload.
 */
public class RefreshDrugListEvent {
}
