/*
 * Feeds a RecyclerView with one header row built from an AttenBean followed by one row per Info
 * line of dataList. getItemCount adds one for the header, getItemViewType marks only position 0 as
 * the header type, and onBindViewHolder shifts every later position down by one to index dataList.
 * setDataList swaps the list and bean without redrawing, so setLoadState must follow it to trigger
 * notifyDataSetChanged.
 */
package com.selvabex.app.attennew.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.attennew.bean.AttenBean;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one leave request: position 0 is a header with the applicant, the type, the dates and
 * the state; every later row is one detail line of attendance_info.
 */
public class AdminDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of position 0, while TYPE_ITEM covers every other position; the two values only
     * need to differ from each other.
     */
    private final int TYPE_TOP = 1;
    private final int TYPE_ITEM = 2;
    private Activity mContext;
    private List<AttenBean.Info> dataList;
    private AttenBean bean;
    /**
     * true when the viewer is the applicant: the header then says 我的请假 instead of the name.
     */
    private boolean is_user;
    private int loadState = 2;

    public AdminDetailAdapter(Activity mContext, List<AttenBean.Info> dataList, AttenBean bean, boolean is_user) {
        this.mContext = mContext;
        // A null list becomes empty, so getItemCount still returns 1 and the header alone is
        // shown.
        this.dataList = dataList == null ? new ArrayList<AttenBean.Info>() : dataList;
        this.bean = bean;
        this.is_user = is_user;
    }

    /**
     * Does not notify; call setLoadState afterwards.
     */
    public void setDataList(List<AttenBean.Info> dataList, AttenBean bean) {
        this.dataList = dataList == null ? new ArrayList<AttenBean.Info>() : dataList;
        this.bean = bean;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One more than the list: with three Info lines there are four rows, and positions 1 to 3
        // show dataList indexes 0 to 2.
        return dataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.atten_new_detail_top, parent, false);
            return new TopHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.atten_new_detail_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopHolder) {
            TopHolder top = (TopHolder) holder;
            // bean must be non-null here because the header reads it on every bind. With typename
            // empty the header shows the name alone; otherwise it shows the name, two spaces and
            // the type.
            String name = is_user ? "我的请假" : bean.getUsername();
            top.name.setText(StringJudge.isEmpty(bean.getTypename()) ? name : name + "  " + bean.getTypename());
            top.date.setText(bean.getStartdate() + " ~ " + bean.getEnddate());
            top.state.setText(bean.getDealstate());
            // The two states named here get the orange-red color, and every other state, including
            // null, gets the base text color. Setting the color in both branches matters because a
            // recycled header view keeps the color of its last bind.
            if ("申请请假".equals(bean.getDealstate()) || "校长审核".equals(bean.getDealstate())) {
                top.state.setTextColor(ColorRgbUtil.getOrangeRed());
            } else {
                top.state.setTextColor(ColorRgbUtil.getBaseText());
            }
        } else if (holder instanceof ItemHolder) {
            ItemHolder item = (ItemHolder) holder;
            // position - 1 skips the header row, so the first item row reads dataList index 0.
            AttenBean.Info info = dataList.get(position - 1);
            item.title.setText(info.getTitle());
            item.content.setText(info.getContent());
        }
    }

    private class TopHolder extends RecyclerView.ViewHolder {
        TextView name, date, state;

        TopHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.atten_detail_name);
            date = (TextView) view.findViewById(R.id.atten_detail_date);
            state = (TextView) view.findViewById(R.id.atten_detail_state);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView title, content;

        ItemHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.atten_detail_title);
            content = (TextView) view.findViewById(R.id.atten_detail_content);
        }
    }
}
