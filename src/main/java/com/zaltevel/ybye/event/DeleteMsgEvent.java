package com.zaltevel.ybye.event;

/**
 * Posted after a message was deleted locally; id is the message's id.
 */
public class DeleteMsgEvent {

    public long id;
}
