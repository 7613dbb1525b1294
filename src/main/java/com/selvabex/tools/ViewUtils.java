/*
 * Returns the column count and horizontal spacing that a GridView itself reports, with no
 * conversion.
 */
package com.selvabex.tools;

import android.widget.GridView;

public class ViewUtils {

    public static int getNumColumn(GridView gridView) {
        return gridView.getNumColumns();
    }

    public static int getHorizontalSpacing(GridView gridView) {
        return gridView.getHorizontalSpacing();
    }
}
