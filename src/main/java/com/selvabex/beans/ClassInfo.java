/*
 * A grade entry built in code, not parsed from JSON. It travels as Serializable, so every field,
 * including the nested ClassSiteMenu list, must be serializable too.
 */
package com.selvabex.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A grade term offered on the grade picker (gradeid "1".."12"); selected marks the current one.
 */
public class ClassInfo implements Serializable {

    /**
     * Fixed, so instances serialized earlier still deserialize after changes that keep the layout
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String classid;
    private String classname;
    private String gradeid;
    private String gradename;
    private List<ClassSiteMenu> classSiteMenuList;
    /**
     * The constructor leaves this false, so a picker must set it to mark the current term.
     */
    private boolean selected;

    public ClassInfo(String classid, String classname, String gradeid, String gradename,
                     List<ClassSiteMenu> classSiteMenuList) {
        this.classid = classid;
        this.classname = classname;
        this.gradeid = gradeid;
        this.gradename = gradename;
        this.classSiteMenuList = classSiteMenuList;
    }

    public String getClassid() {
        return classid;
    }

    public String getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** A news column of the class. */
    public static class ClassSiteMenu implements Serializable {

        private static final long serialVersionUID = 1L;

        private String menuid;
        private String menuname;

        public ClassSiteMenu(String menuid, String menuname) {
            this.menuid = menuid;
            this.menuname = menuname;
        }
    }
}
