/*
 * Lists PerValue records, each drawn as a flow of name/value labels, with a delete icon per row.
 * Tapping the icon shows a confirmation window, and confirming reports the row's position and
 * record to the Inter listener, which does the actual removal. Each holder owns one confirmation
 * window created in its constructor, while its bean and index are refreshed on every bind.
 */
package com.selvabex.app.personnel.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvabex.app.personnel.bean.KeyValue;
import com.selvabex.app.personnel.bean.PerValue;
import com.selvabex.dialog.ConfirmContentWindow;
import com.selvabex.final_tag.HtmlTools;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.view.textView.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private List<PerValue> dataList;
    private int heigh;
    private int loadState = 2;

    /**
     * Returns the live list the rows are bound from.
     */
    public List<PerValue> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list reference without notifying RecyclerView; the caller must refresh the
     * adapter afterwards.
     */
    public void setDataList(List<PerValue> dataList) {
        this.dataList = dataList;
    }

    public PerListAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same type, 2, so onCreateViewHolder always takes its first branch.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_item_layout, parent, false);
            return new RecyclerViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            // bean and index are refreshed on every bind, and the confirmation callback reads them
            // when OK is pressed, so it reports the row currently shown.
            recyclerViewHolder.bean = dataList.get(position);
            recyclerViewHolder.index = position;
            setChild(recyclerViewHolder.bean.getDetail(), recyclerViewHolder.flow);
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

    /**
     * Registers the Inter listener that receives confirmed deletions.
     */
    public void setChioceInter(Inter inter) {
        this.inter = inter;
    }

    private Inter inter;

    public interface Inter {
        void inter(int index, PerValue content);
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        PerValue bean;
        RelativeLayout layout;
        ImageView del;
        FlowLayout flow;
        int index;
        private ConfirmContentWindow confirmContentWindow;

        /**
         * The confirmation window is built once per holder and reused for every item that holder
         * later shows.
         */
        RecyclerViewHolder(View itemView) {
            super(itemView);
            initDialog();
            flow = (FlowLayout) itemView.findViewById(R.id.personnel_key);
            del = (ImageView) itemView.findViewById(R.id.personnel_del);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmContentWindow.showAtCenter();
                }
            });
        }

        private void initDialog() {
            confirmContentWindow = new ConfirmContentWindow(mContext);
            confirmContentWindow.setTitle_s("提示", "是否删除此条记录", "确定");
            confirmContentWindow.setOnPopClickListenner(new ConfirmContentWindow.OnPopClickListenner() {
                @Override
                public void onClick(View view) {
                    // Only the OK button id is handled; with no listener set, confirming does
                    // nothing.
                    switch (view.getId()) {
                        case R.id.pop_dialog_ok:
                            if (inter != null) {
                                inter.inter(index, bean);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Clears the layout and adds one label per KeyValue, passing the name and ":" + value to
     * HtmlTools, e.g. name "Age" and value "30" give the pieces "Age" and ":30".
     */
    public void setChild(List<KeyValue> detail, FlowLayout flowLayout) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        if (flowLayout.getChildCount() != 0) {
            flowLayout.removeAllViews();
        }
        for (int j = 0; j < detail.size(); j++) {
            View view = mInflater.inflate(R.layout.personnel_flow_item, flowLayout, false);
            AppCompatTextView tv = (AppCompatTextView) view.findViewById(R.id.personnel_key);
            tv.setText(HtmlTools.getHtmlString(detail.get(j).getName(), ":" + detail.get(j).getValue()));
            flowLayout.addView(view);
        }
    }

}
