package com.zaltevel.ybye.event;

/**
 * Posted after an invitation code was bound.
 */
public class BindInviteCodeEvent {

    public String inviteCode;
}
