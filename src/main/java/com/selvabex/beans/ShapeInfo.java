package com.selvabex.beans;

/**
 * A class circle post (gson, from WB_get_class): who posted it, when, and its text.
 */
public class ShapeInfo {

    private String name = "";
    private String time = "";
    private String content = "";

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
