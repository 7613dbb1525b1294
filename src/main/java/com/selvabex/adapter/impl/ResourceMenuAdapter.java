/*
 * Supplies a centred TextView for each entry of a list to a MenuLayout. The text colour follows
 * the isSelected flag passed in. getCount follows the list's size, so a list changed in place
 * changes the tab count.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.view.MenuLayout;

import java.util.List;

/**
 * Tab titles for a MenuLayout, one TextView each; the selected one in the base color.
 */
public class ResourceMenuAdapter extends MenuLayout.MenuAdapter {
    private Context context;
    private List<String> itemList;
    private int selectedColor, normalColor;

    public ResourceMenuAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Both colours are looked up once per adapter, not per view.
        selectedColor = context.getResources().getColor(R.color.base_color);
        normalColor = context.getResources().getColor(R.color.black);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public View getView(MenuLayout parentView, View convertView, int position, boolean isSelected) {
        TextView textView;
        // Only a new TextView gets gravity and padding. A view handed back by MenuLayout already
        // has them.
        if (convertView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // Ten dp of vertical padding; for example, density 3.0 gives 30 pixels.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(itemList.get(position));
        // Reset on every call, because a reused view may have been drawn in the other state.
        textView.setTextColor(isSelected ? selectedColor : normalColor);
        return textView;
    }
}
