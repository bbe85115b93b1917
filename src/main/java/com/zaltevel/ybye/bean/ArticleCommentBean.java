/*
 * Holds one comment as the server sends it. Only the praise state, click and commentNumber, has
 * setters. A screen can therefore update a row after the user praises it without reloading the
 * list.
 */
package com.zaltevel.ybye.bean;

/**
 * One comment of an article (comment/selectByArticleIdPage).
 */
public class ArticleCommentBean {

    private int id;
    private int articleId;
    private String commentSource;
    private String content;
    private String commentName;
    private String headUrl;
    private String babyAge;
    /**
     * Whether the current user has praised this comment.
     */
    private boolean click;
    /**
     * Praise count.
     */
    private int commentNumber;

    public int getId() {
        return id;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getCommentSource() {
        return commentSource;
    }

    public String getContent() {
        return content;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getBabyAge() {
        return babyAge;
    }

    public boolean isClick() {
        return click;
    }

    /**
     * Change this together with setCommentNumber so the shown count matches the state. For
     * example, praising a comment with count 4 sets click to true and the count to 5.
     */
    public void setClick(boolean click) {
        this.click = click;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }
}
