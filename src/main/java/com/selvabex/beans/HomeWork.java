/*
 * Gson fills the fields by name, and keys left out of the reply keep the defaults below, so
 * strings read "" and pathList is an empty list rather than null. It is Serializable so a whole
 * homework can be passed along.
 */
package com.selvabex.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One homework (gson, from the homework_* lists). issumbit "是" means approved; pathList holds
 * the picture URLs and voice the recording URL.
 */
public class HomeWork implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id = "";
    private String title = "";
    private String issumbit = "";
    private String classname = "";
    private String time = "";
    private String content = "";
    private String realname = "";
    /**
     * Declared as ArrayList, which is Serializable, so the picture list is serialized with the
     * homework.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private String voice = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIssumbit() {
        return issumbit;
    }

    /**
     * Lets a caller change the status in memory without fetching the homework again.
     */
    public void setIssumbit(String issumbit) {
        this.issumbit = issumbit;
    }

    public String getClassname() {
        return classname;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getRealname() {
        return realname;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public String getVoice() {
        return voice;
    }
}
