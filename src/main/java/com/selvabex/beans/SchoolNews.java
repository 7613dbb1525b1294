/*
 * Holds one news list item as plain strings that are read only through getters. Every field starts
 * as an empty string, so a key missing from the parsed data reads as "" rather than null.
 */
package com.selvabex.beans;

/**
 * One news item of a column (gson, from getnewslist). news_info_detailed is the detail page.
 */
public class SchoolNews {

    /**
     * The value is passed through as given and is never parsed or checked here.
     */
    private String news_id = "";
    private String news_info_detailed = "";
    private String newslist_image = "";
    private String newslist_head = "";
    private String newslist_point = "";
    private String newslist_time = "";

    public String getNews_id() {
        return news_id;
    }

    public String getNews_info_detailed() {
        return news_info_detailed;
    }

    public String getNewslist_image() {
        return newslist_image;
    }

    public String getNewslist_head() {
        return newslist_head;
    }

    public String getNewslist_point() {
        return newslist_point;
    }

    public String getNewslist_time() {
        return newslist_time;
    }
}
