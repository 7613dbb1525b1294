/*
 * Lists TagUser entries in a ChoiceUserActivity, each row showing the username and, when it is not
 * empty, a description line. Tapping anywhere on a row returns that user to the caller as a
 * Parcelable under object_tag with RESULT_OK and then calls onPageBack. Unlike the tag list, no
 * selection check is made, so every row responds.
 */
package com.selvabex.app.maintainnew.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.maintainnew.ChoiceUserActivity;
import com.selvabex.app.maintainnew.bean.TagUser;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class UserSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ChoiceUserActivity mContext;
    private List<TagUser> dataList;
    /**
     * Starts at 2 and changes only through setLoadState.
     */
    private int loadState = 2;
    private int heigh;

    /**
     * Swaps the list without notifying, so the caller must refresh afterwards.
     */
    public void setDataList(List<TagUser> dataList) {
        this.dataList = dataList;
    }

    public UserSectionAdapter(
            final ChoiceUserActivity mContext, List<TagUser> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only view type 2 inflates a row, matching the single value getItemViewType returns; any
        // other type would leave the holder null.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.maintain_tag_item, parent, false);
            holder = new RecyclerViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder gridHolder = (RecyclerViewHolder) holder;
            // The bean is stored on the holder so the row's click listener returns the entry
            // currently bound to it.
            gridHolder.bean = dataList.get(position);
            gridHolder.name.setText(gridHolder.bean.getUsername());
            gridHolder.content.setText(gridHolder.bean.getDescribe());
            // An empty description hides the second line so the row collapses to the name only;
            // visibility is set in both branches because holders are reused.
            if(StringJudge.isEmpty(gridHolder.bean.getDescribe())){
                gridHolder.content.setVisibility(View.GONE);
            }else{
                gridHolder.content.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // every row uses the same item layout
    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    /**
     * Every call forces a full rebind.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name,content;
        TagUser bean;
        RelativeLayout layout;

        RecyclerViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tag_item_txt);
            layout = (RelativeLayout) view.findViewById(R.id.tag_item_layout);
            content=(TextView) view.findViewById(R.id.tag_item_content);
            // The listener sits on the whole row layout, so a tap on the name or on the
            // description returns the user.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The key object_tag is the same one TagSectionAdapter uses, so the receiving
                    // screen reads both results from the same key.
                    bundle.putParcelable("object_tag", bean);
                    intent.putExtras(bundle);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.onPageBack();
                }
            });
        }
    }
}
