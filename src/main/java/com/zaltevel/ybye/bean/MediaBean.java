package com.zaltevel.ybye.bean;

import java.io.Serializable;

/**
 * One photo: an item of a note's sourceList when sent (url with size and type for a new note,
 * url with state INSERT / UNCHANGE for an edit) and an item of the cloud album
 * (photo/selectByPhotoList childs, photo/deleteByList body). checked is local selection state
 * and is neither sent nor serialized.
 */
public class MediaBean implements Serializable {

    private String url;
    /**
     * File size in bytes.
     */
    private long size;
    /**
     * Media type, e.g. "IMAGE".
     */
    private String type;
    /**
     * "INSERT" or "UNCHANGE" when a note is updated.
     */
    private String state;
    private transient boolean checked;

    public MediaBean(String url, long size, String type) {
        this.url = url;
        this.size = size;
        this.type = type;
    }

    public MediaBean(String url, String state) {
        this.url = url;
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
