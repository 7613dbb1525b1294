package com.selvabex.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter driven by a ResInfo: each row is inflated from ResInfo.layout, the views named in
 * initIds are kept in the row's DataViewHolder, and clicks on the views named in listnnerIds go to
 * onInnerClick (and from there to the OnAdapterListenner) with the row's position.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    private ResInfo resInfo;
    private OnAdapterListenner<T> onAdapterListenner;

    public AbstractAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract void renderData(int position, DataViewHolder holder, List<T> list);

    public abstract ResInfo getResInfo();

    /**
     * Called once for each newly inflated row, before it is first rendered.
     */
    protected void onceInit(int position, DataViewHolder holder, List<T> list) {
    }

    /**
     * A click on one of the listnnerIds views of the row at position.
     */
    public void onInnerClick(View view, int position, List<T> list, DataViewHolder holder) {
        if (onAdapterListenner != null) {
            onAdapterListenner.onAdapterClick(view, position, list, this, holder);
        }
    }

    public void setOnAdapterListenner(OnAdapterListenner<T> onAdapterListenner) {
        this.onAdapterListenner = onAdapterListenner;
    }

    /**
     * Shows the given list from now on.
     */
    public void notifyDataSetChanged(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        final DataViewHolder holder;
        if (convertView == null) {
            if (resInfo == null) {
                resInfo = getResInfo();
            }
            convertView = LayoutInflater.from(context).inflate(resInfo.layout, parent, false);
            holder = new DataViewHolder(convertView, resInfo.initIds);
            if (resInfo.listnnerIds != null) {
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInnerClick(v, holder.position, list, holder);
                    }
                };
                for (int id : resInfo.listnnerIds) {
                    holder.getView(View.class, id).setOnClickListener(clickListener);
                }
            }
            convertView.setTag(holder);
            holder.position = position;
            onceInit(position, holder, list);
        } else {
            holder = (DataViewHolder) convertView.getTag();
        }
        holder.position = position;
        renderData(position, holder, list);
        return convertView;
    }

    public static class ResInfo {
        public int layout;
        public int[] initIds;
        public int[] listnnerIds;
    }

    /**
     * The views of one row, looked up once by id.
     */
    public static class DataViewHolder {
        private View rootView;
        private SparseArray<View> views = new SparseArray<>();
        private int position;

        public DataViewHolder(View rootView, int[] ids) {
            this.rootView = rootView;
            if (ids != null) {
                for (int id : ids) {
                    views.put(id, rootView.findViewById(id));
                }
            }
        }

        public <V> V getView(Class<V> clazz, int id) {
            View view = views.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }
            return clazz.cast(view);
        }
    }

    public interface OnAdapterListenner<T> {
        void onAdapterClick(View view, int position, List<T> list, AbstractAdapter<T> adapter,
                            DataViewHolder holder);
    }
}
