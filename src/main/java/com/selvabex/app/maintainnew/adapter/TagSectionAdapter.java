/*
 * Shows DepTag entries as one-line text rows in a ChoiceTagActivity list, coloured with the theme
 * colour when selected and grey otherwise. Tapping a selected row returns that tag and its
 * maintain-admin list to the caller as RESULT_OK extras and then calls onPageBack; tapping an
 * unselected row does nothing. Every position uses TYPE_ITEM.
 */
package com.selvabex.app.maintainnew.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.maintainnew.ChoiceTagActivity;
import com.selvabex.app.maintainnew.bean.DepTag;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class TagSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ChoiceTagActivity mContext;
    private List<DepTag> dataList;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private int loadState = TYPE_FOOTER;
    private int heigh;
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    /**
     * Only swaps the reference; no refresh is triggered here.
     */
    public void setDataList(List<DepTag> dataList) {
        this.dataList = dataList;
    }

    public TagSectionAdapter(
            final ChoiceTagActivity mContext, List<DepTag> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only TYPE_ITEM gets a holder, which is the only type getItemViewType returns.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.maintain_tag_item, parent, false);
            holder = new RecyclerViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder gridHolder = (RecyclerViewHolder) holder;
            // The bean is stored on the holder so the click listener uses the entry currently
            // bound to this recycled row.
            gridHolder.bean = dataList.get(position);
            gridHolder.name.setText(gridHolder.bean.getName());
            // Both colours are set explicitly because recycled holders would otherwise keep the
            // previous row's colour.
            if (gridHolder.bean.isSelceted()) {
                gridHolder.name.setTextColor(ColorRgbUtil.getBaseThemeColor());
            } else {
                gridHolder.name.setTextColor(ColorRgbUtil.getGrayText());
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Every call forces a full rebind.
        notifyDataSetChanged();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        DepTag bean;

        RecyclerViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tag_item_txt);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This adapter never changes the selected flag, so which rows respond to taps
                    // depends entirely on the beans it is given.
                    if (bean.isSelceted()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("object_tag", bean);
                        // The maintain-admin list must be an ArrayList of Parcelable items,
                        // otherwise the cast or the bundle write fails.
                        bundle.putParcelableArrayList("class_bean", (ArrayList) bean.getMaintainAdmin());
                        intent.putExtras(bundle);
                        // The result is set before onPageBack so it is already attached when the
                        // page goes back.
                        mContext.setResult(Activity.RESULT_OK, intent);
                        mContext.onPageBack();
                    }
                }
            });
        }
    }
}
