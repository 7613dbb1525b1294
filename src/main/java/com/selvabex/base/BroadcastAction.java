package com.selvabex.base;

/**
 * Holds the action string used for the head-picture update broadcast.
 */
public class BroadcastAction {

    /**更新头像广播*/
    public static final String UPDATE_HEAD_PIC = "update_head_pic";
}
