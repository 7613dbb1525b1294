/*
 * Lists PerInfo sections, each showing its title and a filled/total count whose colour depends on
 * whether the two counts are equal. Tapping a row opens PersonnelInfoActivity with the section's
 * title, id and detail list, using request code 1201, so the result returns to the hosting
 * Activity. Data is supplied through setDataList, followed by a refresh.
 */
package com.selvabex.app.personnel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvabex.app.personnel.PersonnelInfoActivity;
import com.selvabex.app.personnel.bean.PerInfo;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class PerMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private List<PerInfo> dataList;
    private int heigh;
    private int loadState = 2;

    /**
     * Replaces the list reference without notifying RecyclerView; the caller must refresh the
     * adapter afterwards.
     */
    public void setDataList(List<PerInfo> dataList) {
        this.dataList = dataList;
    }

    public PerMainAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share view type 2, the only type onCreateViewHolder handles.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_main_item, parent, false);
            return new RecyclerViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            recyclerViewHolder.bean = dataList.get(position);
            recyclerViewHolder.name.setText(recyclerViewHolder.bean.getTitle());
            // Shows progress as filled/total, e.g. filledcount "3" and itemcount "5" produce
            // "3/5".
            recyclerViewHolder.content.setText(StringUtils.getTextJoint("%1$s/%2$s", recyclerViewHolder.bean.getFilledcount(), recyclerViewHolder.bean.getItemcount()));
            // The counts are compared with equals, so "5/5" gets the base colour and any unequal
            // pair gets sandy brown; both branches set a colour, so recycled rows keep none from
            // earlier items.
            if (recyclerViewHolder.bean.getFilledcount().equals(recyclerViewHolder.bean.getItemcount())) {
                recyclerViewHolder.content.setTextColor(ColorRgbUtil.getBaseColor());
            } else {
                recyclerViewHolder.content.setTextColor(ColorRgbUtil.getSandyBrown());
            }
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

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        PerInfo bean;
        RelativeLayout layout;
        AppCompatTextView name, content;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            name = (AppCompatTextView) itemView.findViewById(R.id.personnel_one_name);
            content = (AppCompatTextView) itemView.findViewById(R.id.personnel_one_value);
            layout = (RelativeLayout) itemView.findViewById(R.id.personnel_one_layout);
            // The click reads the holder's bean field, which the latest bind set, so it always
            // opens the section currently shown.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(mContext, PersonnelInfoActivity.class);
                        intent.putExtra("object_tag", bean.getTitle());
                        intent.putExtra("id_tag", bean.getId());
                        intent.putParcelableArrayListExtra("content_tag", bean.getDetail());
                        // startActivityForResult on the hosting Activity returns the outcome to
                        // that Activity under request code 1201.
                        mContext.startActivityForResult(intent, 1201);
                }
            });
        }

    }

}
