/*
 * Shows a list of strings as checkbox rows and records which strings the user has checked. Every
 * position uses the same view type and the same per_check_item layout held in DelHolder. Check
 * state is kept in a set keyed by the string itself, not by position, and each bind restores the
 * checkbox from that set. This keeps recycled rows correct, but equal strings in the list share
 * one checked state.
 */
package com.selvabex.app.personnel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PatrolTeasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> dataList;
    private Activity mContext;
    /**
     * Keyed by value, so a duplicate string checks and unchecks together with its twin. Replacing
     * dataList does not clear this set.
     */
    private Set<String> checked = new HashSet<>();

    /**
     * The single view type, returned for every position.
     */
    private final int TYPE_DEL = 6;

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Only swaps the reference. The caller must trigger a refresh for the change to show.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public PatrolTeasAdapter(Activity context) {
        this.mContext = context;
        dataList = new ArrayList<>();
    }

    //------------------------------------信息----------------------------------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.per_check_item, parent, false);
        // viewType is not read because every row uses the same layout.
        return new DelHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DelHolder) {
            DelHolder delHolder = (DelHolder) holder;
            // bean must be assigned before setChecked. setChecked fires the listener, which then
            // adds or removes the current item to match the set, leaving it unchanged. In the
            // reverse order, the listener would change the previous item's membership instead.
            delHolder.bean = dataList.get(position);
            delHolder.name.setText(delHolder.bean);
            delHolder.name.setChecked(checked.contains(delHolder.bean));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

//------------------------------------底部状态---------------------------

    public void setLoadState(int loadState) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DEL;
    }

    /**
     * 信息的Holder
     */
    private class DelHolder extends RecyclerView.ViewHolder {
        CheckBox name;
        String bean;

        DelHolder(View view) {
            super(view);
            name = (CheckBox) view.findViewById(R.id.patrol_tea_name);
            name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Runs on user taps as well as on programmatic setChecked calls during bind.
                    if (isChecked) checked.add(bean);
                    else checked.remove(bean);
                }
            });
        }

    }

}
