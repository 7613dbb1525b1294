package com.selvabex.xlist.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvabex.xlist.SimpleSwipeListener;
import com.selvabex.xlist.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * An adapter whose rows hold a SwipeLayout. Subclasses create a row in generateView and fill it in
 * fillValues. At most one row is open: opening a row closes the others, and a recycled row comes
 * back closed unless it shows the open item.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** Each SwipeLayout made so far, with the position it shows. */
    private final Map<SwipeLayout, Integer> positions = new HashMap<>();
    private int openPosition = -1;

    /** The id of the SwipeLayout inside the row. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            SwipeLayout swipe = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe != null)
                swipe.addSwipeListener(swipeListener);
        }
        SwipeLayout swipe = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        if (swipe != null) {
            positions.put(swipe, position);
            if (position != openPosition && swipe.isOpen())
                swipe.close();
        }
        fillValues(position, v);
        return v;
    }

    private final SwipeLayout.SwipeListener swipeListener = new SimpleSwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            Integer position = positions.get(layout);
            openPosition = position == null ? -1 : position;
            for (SwipeLayout other : positions.keySet()) {
                if (other != layout && other.isOpen())
                    other.close();
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            Integer position = positions.get(layout);
            if (position != null && position == openPosition)
                openPosition = -1;
        }
    };
}
