/*
 * Shows a list of DepTag entries as text rows in a RecyclerView, coloring each name by whether its
 * tag is selected. The caller hands in the list through setDataList, and each bound row reads its
 * entry by adapter position. Replacing the list only swaps the reference. setLoadState stores a
 * state value and calls notifyDataSetChanged, which rebinds the visible rows.
 */
package com.selvabex.app.tea_evaluate.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.maintainnew.bean.DepTag;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class BossTeaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives; setDataList keeps
     * the caller's list itself, so later edits to it appear on the next rebind.
     */
    private List<DepTag> dataList;
    private int heigh;
    /**
     * The starting value 2 equals LOADING_COMPLETE.
     */
    private int loadState = 2;
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;
    private Activity mContext;

    public void setDataList(List<DepTag> dataList) {
        this.dataList = dataList;
    }

    public BossTeaAdapter(Activity mContext) {
        this.mContext = mContext;
        this.dataList = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.maintain_tag_item, parent, false);

            return new RecyclerViewHolder(view);
        } else return null;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            // Position indexes dataList directly because every position is an item row; the holder
            // keeps its current bean next to its views.
            recyclerViewHolder.bean = dataList.get(position);
            recyclerViewHolder.name.setText(recyclerViewHolder.bean.getName());
            // Both branches set a color, so a recycled view never keeps the previous row's
            // selected color.
            if (recyclerViewHolder.bean.isSelceted())
                recyclerViewHolder.name.setTextColor(ColorRgbUtil.getBaseThemeColor());
            else recyclerViewHolder.name.setTextColor(ColorRgbUtil.getGrayText());
        }
    }


    @Override
    public int getItemCount() {

        return dataList.size();
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ITEM, so onCreateViewHolder always takes its inflating
        // branch.
        return TYPE_ITEM;
    }

    // ViewHolder默认cell的view
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        DepTag bean;

        RecyclerViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tag_item_txt);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


}
