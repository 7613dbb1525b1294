/*
 * Plain holder for a name and an int view type; unlike the other beans it is not Parcelable.
 */
package com.selvabex.app.personnel.bean;

public class PerUser {
    private String name;
    private int type_view;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType_view() {
        return type_view;
    }

    public void setType_view(int type_view) {
        this.type_view = type_view;
    }
}
