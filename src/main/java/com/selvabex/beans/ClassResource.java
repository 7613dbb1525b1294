package com.selvabex.beans;

/**
 * A resource category (gson, from get_resource_class).
 */
public class ClassResource {

    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
