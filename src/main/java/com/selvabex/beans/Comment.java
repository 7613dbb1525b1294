/*
 * Gson fills these fields by name; keys missing from the reply keep the "" defaults, so the
 * getters never return null for them.
 */
package com.selvabex.beans;

/**
 * A comment with its news (gson, from getMyComment/getAdmComment). status "0" pending, "1"
 * approved.
 */
public class Comment {

    private String id = "";
    private String title = "";
    private String status = "";
    private String date = "";
    private String comment_content = "";
    private String url = "";
    /**
     * The id of the news item the comment belongs to, separate from id, which is the comment's own
     * id.
     */
    private String newsId = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Lets a caller change the status held in memory without reloading the list.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getUrl() {
        return url;
    }

    public String getNewsId() {
        return newsId;
    }
}
