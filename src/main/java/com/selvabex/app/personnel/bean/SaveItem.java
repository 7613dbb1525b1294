/*
 * Describes one form field parsed from the add-entry reply. title and view_type are the only
 * fields with setters, so they are the ones the client changes after parsing.
 */
package com.selvabex.app.personnel.bean;

/**
 * One field of the add-entry form (get_dossier_addlistinfo). title holds the value typed or picked
 * and starts empty.
 */
public class SaveItem {
    private String propertyid;
    private String propertyname;
    /**
     * Starts as an empty string rather than null, so reading the entry before the user fills it
     * gives "".
     */
    private String title = "";
    private String canedit;
    private String required;
    private String item;
    private String max;
    private String type;
    /**
     * A plain int, so it reads 0 until setView_type is called or the parse sets it.
     */
    private int view_type;

    public String getPropertyid() {
        return propertyid;
    }

    public String getPropertyname() {
        return propertyname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCanedit() {
        return canedit;
    }

    public String getRequired() {
        return required;
    }

    public String getItem() {
        return item;
    }

    public String getMax() {
        return max;
    }

    public String getType() {
        return type;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }
}
