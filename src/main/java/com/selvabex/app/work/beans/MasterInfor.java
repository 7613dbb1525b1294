package com.selvabex.app.work.beans;

/**
 * Reply of get_master_info. master is present (any value) only for a class committee member.
 */
public class MasterInfor {
    private Object master;

    public Object getMaster() {
        return master;
    }
}
