/*
 * Describes one row of a contact list that is either a group header or a member, told apart by the
 * int passed to the constructor. Every other field is mutable and filled by the caller through
 * setters, so which fields are set depends on the row's type.
 */
package com.selvabex.app.late.expand;

/**
 * One row of the contact lists: a department header (GroupChild.GROUP) or a teacher
 * (GroupChild.CHILD). Teachers carry their department's depid; isshow tells whether a teacher row
 * is expanded (rows start collapsed).
 */
public class ContactGroup {
    /**
     * Fixed at construction with no setter, so a row never changes between header and member.
     */
    private int type;
    /**
     * Both booleans start false as Java defaults, so every new row is unselected and not shown
     * until a setter changes it.
     */
    private boolean selected;
    private boolean isshow;
    private String userid;
    private String username;
    private String depid;
    private String depname;
    private String headPic;
    private String phone1;
    private String phone2;

    public ContactGroup(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isIsshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDepid() {
        return depid;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }
}
