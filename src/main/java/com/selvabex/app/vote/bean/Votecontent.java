package com.selvabex.app.vote.bean;

/**
 * One option of a vote question. id is numeric (it becomes the CheckBox id); isselect is "true"
 * or "false".
 */
public class Votecontent {
    private String id;
    private String content;
    private String isselect;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsselect() {
        return isselect;
    }

    public void setIsselect(String isselect) {
        this.isselect = isselect;
    }
}
