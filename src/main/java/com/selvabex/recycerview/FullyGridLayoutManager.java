package com.selvabex.recycerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A vertical grid for a wrap_content RecyclerView (grids inside popups and scrolling parents):
 * the grid auto-measures, so it takes the full height of all its rows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
