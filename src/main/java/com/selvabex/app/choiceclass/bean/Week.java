package com.selvabex.app.choiceclass.bean;

/**
 * One week of electives: id is sent with get_elective_course, weak is the tab title.
 */
public class Week {
    private String id;
    private String weak;

    public String getId() {
        return id;
    }

    public String getWeak() {
        return weak;
    }
}
