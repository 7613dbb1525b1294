/*
 * Gson fills the grade name and its classes. Absent keys leave "" and an empty list.
 */
package com.selvabex.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A grade with its classes (gson, from getbj/getadminclassmenu).
 */
public class SchoolGrade implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gradename = "";
    private List<SchoolClass> schoolClassList = new ArrayList<>();

    public String getGradename() {
        return gradename;
    }

    /**
     * The class's only public no-argument getter that returns a List, which is how
     * AbstractExpandableListAdapter finds a grade's children.
     */
    public List<SchoolClass> getSchoolClassList() {
        return schoolClassList;
    }
}
