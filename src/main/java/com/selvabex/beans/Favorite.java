/*
 * Gson fills the fields by name, and absent keys stay "".
 */
package com.selvabex.beans;

/**
 * A saved news item (gson, from getfav).
 */
public class Favorite {

    private String id = "";
    /**
     * id names the saved entry; newsId names the news item itself.
     */
    private String newsId = "";
    private String title = "";
    private String url = "";

    public String getId() {
        return id;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
