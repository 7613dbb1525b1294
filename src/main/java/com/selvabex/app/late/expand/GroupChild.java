/*
 * Row type codes that the adapters compare with each row's getType.
 */
package com.selvabex.app.late.expand;

/**
 * 分组的两种类型
 */
public class GroupChild {

    public static final int CHILD = 1;
    public static final int GROUP = 2;
}
