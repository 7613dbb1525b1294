package com.selvabex.beans;

/**
 * A comment under a news item (gson, from getnewsrep).
 */
public class NewsComment {

    private String name = "";
    private String date = "";
    private String content = "";

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
