/*
 * Gson fills the fields by name, and absent keys keep their defaults. It is Serializable, so
 * NewsMenu, the element type of newsMenuList, must be Serializable too.
 */
package com.selvabex.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A class with its news columns (gson, from getbj/getadminclassmenu). selected marks it chosen on
 * the class pickers.
 */
public class SchoolClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id = "";
    private String classname = "";
    private String gradename = "";
    private List<NewsMenu> newsMenuList = new ArrayList<>();
    /**
     * Defaults to false unless the reply carries it; the pickers set it from code.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getClassname() {
        return classname;
    }

    public String getGradename() {
        return gradename;
    }

    public List<NewsMenu> getNewsMenuList() {
        return newsMenuList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
