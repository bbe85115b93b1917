package com.zaltevel.ybye.event;

/**
 * Posted after a baby was saved.
 */
public class UpdateBabyEvent {
}
