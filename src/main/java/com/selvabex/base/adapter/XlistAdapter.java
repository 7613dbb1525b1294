/*
 * Inflates each row once from the ResInfo layout and stores a ViewHolder in the row's tag. A
 * recycled row reuses its holder and goes straight to renderData, so renderData must set every
 * view it uses. Unlike AbstractAdapter, it wires no clicks and keeps no position in the holder.
 */
package com.selvabex.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter for XListView rows: each row is inflated from ResInfo.layout and the views named
 * in initIds are kept in the row's ViewHolder.
 */
public abstract class XlistAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    /**
     * Set on the first inflate from getResInfo() and kept from then on.
     */
    private ResInfo resInfo;

    public XlistAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract void renderData(int position, ViewHolder holder, List<T> list);

    public abstract ResInfo getResInfo();

    /**
     * Shows the given list from now on.
     */
    public void notifyDataSetChanged(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem still needs a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            if (resInfo == null) {
                resInfo = getResInfo();
            }
            convertView = LayoutInflater.from(context).inflate(resInfo.layout, parent, false);
            holder = new ViewHolder(convertView, resInfo.initIds);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for every row, new or recycled, with the whole list and the row's position.
        renderData(position, holder, list);
        return convertView;
    }

    public static class ResInfo {
        public int layout;
        public int[] initIds;
    }

    /**
     * The views of one row, looked up once by id.
     */
    public class ViewHolder {
        private View rootView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View rootView, int[] ids) {
            this.rootView = rootView;
            if (ids != null) {
                for (int id : ids) {
                    views.put(id, rootView.findViewById(id));
                }
            }
        }

        /**
         * A missing id is cached as null and looked up again each time. The cast throws
         * ClassCastException when the view has another type.
         */
        public <V> V getView(Class<V> clazz, int id) {
            View view = views.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }
            return clazz.cast(view);
        }
    }
}
