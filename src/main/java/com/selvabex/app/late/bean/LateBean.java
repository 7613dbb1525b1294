package com.selvabex.app.late.bean;

/**
 * One late record of get_late_list / get_late_list_admin. A bean built with LateBean(String is)
 * is the list header: it carries only the filter label shown in the top row.
 */
public class LateBean {
    private String id;
    private String addusername;//添加人员
    private String username;//迟到人员
    private String latedate;//迟到日期
    private String state;//未确认 已确认 申请取消中
    private String is;//头部筛选标签

    public LateBean() {
    }

    public LateBean(String is) {
        this.is = is;
    }

    public String getId() {
        return id;
    }

    public String getAddusername() {
        return addusername;
    }

    public String getUsername() {
        return username;
    }

    public String getLatedate() {
        return latedate;
    }

    public String getState() {
        return state;
    }

    public String getIs() {
        return is;
    }
}
