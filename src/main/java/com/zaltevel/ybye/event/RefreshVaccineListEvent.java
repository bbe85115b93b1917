package com.zaltevel.ybye.event;

/**
 * Asks vaccine lists to reload.
 */
public class RefreshVaccineListEvent {
}
