/*
 * Holds one collected article as sent by the server, plus a local selected flag. The row has its
 * own id, and also the articleId and articleSource used to open the article.
 */
package com.zaltevel.ybye.bean;

/**
 * One collected article (collection/selectByPage). selected is local edit-mode state.
 */
public class CollectionBean {

    private int id;
    private String title;
    private String firstImg;
    /**
     * The article's type label, shown as a tag.
     */
    private String articleType;
    private int articleId;
    private String articleSource;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public String getArticleType() {
        return articleType;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getArticleSource() {
        return articleSource;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * selected defaults to false, and only this setter changes it. Leaving edit mode therefore
     * needs each row to be reset here.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
