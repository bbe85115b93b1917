package com.zaltevel.ybye.db.model;

/**
 * A downloaded file cached on disk: the MD5 of its URL, the local path, its size in bytes and
 * when it was saved (ms).
 */
public class FilePath {

    private long time;
    private String md5;
    private String path;
    private int size;

    public FilePath(long time, String md5, String path, int size) {
        this.time = time;
        this.md5 = md5;
        this.path = path;
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }
}
