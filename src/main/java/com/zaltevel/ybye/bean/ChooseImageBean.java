package com.zaltevel.ybye.bean;

import com.dinuscxj.progressbar.CircleProgressBar;

/**
 * A tile of the photo pickers in the create screens: either the "add" tile or a photo with its
 * local path, upload progress (0-100) and uploaded url. Not sent to the server.
 */
public class ChooseImageBean {

    private boolean isAdd;
    private String path;
    private String url;
    private double progress;
    private boolean uploadFail;
    /**
     * Uploaded in this edit session (sent as INSERT), as opposed to already on the record.
     */
    private boolean isNew;
    /**
     * The bar last bound to this tile, so upload callbacks can update it; null until drawn.
     */
    private CircleProgressBar progressBar;

    public ChooseImageBean() {
    }

    /**
     * The "add" tile when isAdd is true.
     */
    public ChooseImageBean(boolean isAdd) {
        this.isAdd = isAdd;
    }

    /**
     * A photo chosen from a local path, not uploaded yet.
     */
    public ChooseImageBean(String path) {
        this.path = path;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public boolean isUploadFail() {
        return uploadFail;
    }

    public void setUploadFail(boolean uploadFail) {
        this.uploadFail = uploadFail;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public CircleProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(CircleProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
