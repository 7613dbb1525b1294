package com.selvabex.beans;

/**
 * A news item in the manage list (gson, from getAdmNews). status "0" is not published.
 */
public class AdminNews {

    private String id = "";
    private String title = "";
    private String date = "";
    private String status = "";
    private String url = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
