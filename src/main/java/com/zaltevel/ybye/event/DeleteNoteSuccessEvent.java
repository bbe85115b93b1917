package com.zaltevel.ybye.event;

/**
 * Posted after a cloud note was deleted; id is the note's id.
 */
public class DeleteNoteSuccessEvent {

    public int id;
}
