/*
 * Callback contract told which GroupChild was expanded or collapsed.
 */
package com.selvabex.app.late.expand;

/**
 * 展开和折叠的监听器
 */
public interface GroupExpandCollapseListener {

    void onGroupExpanded(GroupChild group);

    void onGroupCollapsed(GroupChild group);
}
