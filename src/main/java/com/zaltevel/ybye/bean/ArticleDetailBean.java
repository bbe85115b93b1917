/*
 * Holds one article's detail exactly as loaded from the server. It has no setters, so its values
 * only change when it is loaded again.
 */
package com.zaltevel.ybye.bean;

/**
 * An article with its HTML content (article/selectByIdAndSource).
 */
public class ArticleDetailBean {

    private int id;
    private String title;
    private String summary;
    private String firstImg;
    private String content;
    private int readNumber;
    private String source;
    /**
     * Whether the current user has collected the article.
     */
    private boolean isCollection;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public String getContent() {
        return content;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public String getSource() {
        return source;
    }

    /**
     * Gives the collected state at load time. Since there is no setter, collecting or uncollecting
     * elsewhere does not update this bean.
     */
    public boolean isIsCollection() {
        return isCollection;
    }
}
