package com.selvabex.beans;

/**
 * A contact picked for a notice.
 */
public class ContactMember {

    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
