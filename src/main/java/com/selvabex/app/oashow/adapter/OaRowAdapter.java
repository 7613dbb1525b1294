/*
 * Holds one list of beans and draws each through a Binder the screen supplies, with an optional
 * OnRowClickListener for taps. setDataList replaces the list and redraws every row. The click
 * handler is set once per holder and looks up the holder's current position at tap time, so it
 * still finds the right bean after the list changes.
 */
package com.selvabex.app.oashow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list of records for the OA list screens: each row has a title, a content line and a
 * state on the right; the screen says how a record fills them and what a tap does.
 */
public class OaRowAdapter<T> extends RecyclerView.Adapter<OaRowAdapter.RowHolder> {

    /**
     * Called on every bind; it should set all three views, since reused holders keep the previous
     * bean's text.
     */
    public interface Binder<T> {
        void bind(T bean, TextView title, TextView content, TextView state);
    }

    public interface OnRowClickListener<T> {
        void onRowClick(T bean, int position);
    }

    /**
     * Starts empty, so getItemCount works before the first setDataList.
     */
    private List<T> dataList = new ArrayList<>();
    private Binder<T> binder;
    private OnRowClickListener<T> listener;

    public OaRowAdapter(Binder<T> binder) {
        this.binder = binder;
    }

    public void setOnRowClickListener(OnRowClickListener<T> listener) {
        this.listener = listener;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Keeps the given list itself, not a copy; the caller's later edits show after the next
     * notify.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oashow_row_item, parent, false);
        final RowHolder holder = new RowHolder(view);
        view.findViewById(R.id.oa_row_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION occurs while the row is leaving or the data has just changed; such
                // taps are ignored, as are all taps while no listener is set.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onRowClick(dataList.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        binder.bind(dataList.get(position), holder.title, holder.content, holder.state);
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        TextView title, content, state;

        RowHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.oa_row_title);
            content = (TextView) view.findViewById(R.id.oa_row_content);
            state = (TextView) view.findViewById(R.id.oa_row_state);
        }
    }
}
