package com.zaltevel.ybye.bean;

/**
 * One article row of the guide, lore, classroom and search lists.
 */
public class ArticleBean {

    private int id;
    private String title;
    private String firstImg;
    private int readNumber;
    /**
     * The article's type label.
     */
    private String articleType;
    /**
     * Which kind of article this is; sent back as articleSource to load the detail.
     */
    private String source;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getSource() {
        return source;
    }
}
