/*
 * Lists the comma-separated options of a PerDetail as single-choice rows. Tapping a row returns
 * its text, together with the index given to setIndex, to the host activity through setResult and
 * then finishes that activity. Only setDetail splits the options and refreshes the list, while
 * setDataList replaces it without notifying.
 */
package com.selvabex.app.personnel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.personnel.bean.PerDetail;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<String> dataList ;
    private Activity mContext ;
    private int loadState = 2 ;
    /**
     * The caller sets this value, and it is returned unchanged with whichever option is tapped.
     */
    private int index ;
    private PerDetail detail ;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Rebuilds the rows from the detail's item string split on commas. For example, "A,B,C" gives
     * three rows, and the adapter refreshes itself.
     */
    public void setDetail(PerDetail detail) {
        this.detail = detail;
        dataList = StringUtils.getListToString(detail.getItem(),",") ;
        notifyDataSetChanged();
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
    public TagAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>() ;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_singe_check, parent, false);
            return new RecyclerViewHolder(view) ;
        }

        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof RecyclerViewHolder){
            RecyclerViewHolder tagHolder = (RecyclerViewHolder)holder ;
            tagHolder.bean = dataList.get(position) ;
            tagHolder.name.setText(tagHolder.bean);
        }

    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Every row reports type 2, which is the only type onCreateViewHolder inflates, so no row
        // gets a null holder.
        return 2;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder{
        /**
         * Rebound on each bind, so a tap returns the text of the option the recycled row shows
         * now.
         */
        String bean ;
        TextView name ;
        RadioButton type ;
        RelativeLayout layout ;
        RecyclerViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.selected_item_name) ;
            type = (RadioButton) itemView.findViewById(R.id.selected_item_check) ;
            layout = (RelativeLayout) itemView.findViewById(R.id.selected_item_layout) ;

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent() ;
                    intent.putExtra("index",index);
                    intent.putExtra("object_tag",bean);
                    // The extras carry the index and the chosen text,
                    // and the activity then finishes.
                    mContext.setResult(Activity.RESULT_OK,intent);
                    mContext.finish() ;
                }
            });
        }
    }
}
