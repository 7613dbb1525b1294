package com.selvabex.app.vote.bean;

/**
 * One vote in the getvotelist reply. data is the date shown; isend is "true" once the user has
 * voted, "false" before.
 */
public class Vote {
    private String id;
    private String title;
    private String data;
    private String isend;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getIsend() {
        return isend;
    }

    public void setIsend(String isend) {
        this.isend = isend;
    }
}
