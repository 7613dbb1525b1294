package com.selvabex.app.vote.bean;

import java.util.List;

/**
 * One question of a vote (getvotebyid). type "1" is a choice question, "3" a free-text comment;
 * list holds its options (for a comment, one entry carrying the text).
 */
public class VoteDetail {
    private String id;
    private String type;
    private String title;
    private List<Votecontent> list;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<Votecontent> getList() {
        return list;
    }
}
