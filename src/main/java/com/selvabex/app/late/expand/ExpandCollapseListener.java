/*
 * Callback contract for a run of rows a group shows or hides.
 */
package com.selvabex.app.late.expand;

/**
 * 展开和折叠的listener
 */
public interface ExpandCollapseListener {

    void onGroupExpanded(int positionStart, int itemCount);

    void onGroupCollapsed(int positionStart, int itemCount);

}
