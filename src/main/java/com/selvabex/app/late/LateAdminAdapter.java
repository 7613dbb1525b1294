/*
 * Shows a list of late-arrival records in a RecyclerView, with a header row at position 0 and a
 * load-more footer after the data. getItemCount adds one slot for the footer, getItemViewType
 * picks the footer for the last slot and the header for slot 0, and onBindViewHolder fills each
 * holder from dataList at the same position, so the header reads the first record and normal rows
 * start at the second. The footer's look follows loadState, which setLoadState changes before
 * redrawing. Clicks leave the adapter two ways: a row's set control calls the registered LateAdmin
 * callback with the record id, and the header starts LateParamsActivity for a result.
 */
package com.selvabex.app.late;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.late.bean.LateBean;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.HtmlTools;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class LateAdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Colour strings passed with each label and value pair to HtmlTools.getHtmlString when binding
     * the two name lines of a row.
     */
    private String base_bg = "#b3b3b3";
    private String text_color = "#444444";

    private Activity mContext;
    private List<LateBean> dataList;
    private LateAdmin lateok;
    /**
     * Must match the state text that the switch in onBindViewHolder paints pink; a record whose
     * state equals it also shows the set control.
     */
    private String cancelingState = "申请取消中";
    private String lateDateLabel = "迟到日期： ";

    public LateAdminAdapter(Activity context, List<LateBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setDataList(List<LateBean> dataList) {
        // Swaps the list reference only and does not notify, so the caller must trigger a redraw,
        // for example through setLoadState.
        this.dataList = dataList;
    }
    private final int TYPE_ITEM = 1;//普通Item
    private final int TYPE_TOP = 3;
    private final int TYPE_FOOTER = 2;  //底部FootView

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first, so with an empty list the only position, 0, becomes the
        // footer rather than the header; with one record, position 0 is the header and position 1
        // the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.late_main_item, parent, false);

            return new RecyclerViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);

            return new FootViewHolder(view);
        } else if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.late_top_item, parent, false);
            return new TopViewHolder(view);
        }
        // Not reached for the values getItemViewType returns, since it yields only the three
        // handled types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {//普通item
            RecyclerViewHolder viewHolder = ((RecyclerViewHolder) holder);
            // Rows use the adapter position directly as the dataList index; position 0 goes to the
            // header, so record 0 never appears as a normal row, and the footer position (equal to
            // the list size) is never bound here.
            viewHolder.bean = dataList.get(position);

            viewHolder.addUser.setText(HtmlTools.getHtmlString(base_bg,
                    "添加人员：",
                    text_color, viewHolder.bean.getAddusername()));

            viewHolder.lateUser.setText(
                    HtmlTools.getHtmlString(base_bg,
                            "迟到人员：",
                            text_color, viewHolder.bean.getUsername()));

            viewHolder.time.setText(lateDateLabel + viewHolder.bean.getLatedate());

            viewHolder.state.setText(viewHolder.bean.getState());
            // A state not listed leaves whatever background the recycled view last had, because
            // the default case changes nothing.
            switch (viewHolder.bean.getState()) {
                case "未确认":
                    viewHolder.layout.setBackgroundColor(ColorRgbUtil.getGainsboro());
                    break;
                case "已确认":
                    viewHolder.layout.setBackgroundColor(Color.WHITE);
                    break;
                case "申请取消中":
                    viewHolder.layout.setBackgroundColor(ColorRgbUtil.getPink());
                    break;
                default:
                    break;
            }

            // Both branches set text colour and visibility because holders are reused; dropping
            // either one would carry a previous row's cancel control or colour over to this row.
            if (viewHolder.bean.getState().equals(cancelingState)) {
                viewHolder.state.setTextColor(ColorRgbUtil.getBaseThemeColor());
                viewHolder.set.setVisibility(View.VISIBLE);
            } else {
                viewHolder.state.setTextColor(ColorRgbUtil.getBaseText());
                viewHolder.set.setVisibility(View.GONE);
            }

        } else if (holder instanceof FootViewHolder) {//最后一个添加
            FootViewHolder viewHolder = ((FootViewHolder) holder);
            // LOADING_COMPLETE hides the spinner with INVISIBLE, so the footer keeps its height.
            // LOADING_END shows the end row.
            switch (loadState) {
                case LOADING://正在加载
                    viewHolder.pbLoading.setVisibility(View.VISIBLE);
                    viewHolder.tvLoading.setVisibility(View.VISIBLE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE://加载完成
                    viewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    viewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    viewHolder.allEnd.setVisibility(View.GONE);

                    break;
                case LOADING_END://加载到底
                    viewHolder.pbLoading.setVisibility(View.GONE);
                    viewHolder.tvLoading.setVisibility(View.GONE);
                    viewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else if (holder instanceof TopViewHolder) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;

            topViewHolder.bean = dataList.get(position);
            // Empty text is set explicitly instead of leaving the view untouched, so a recycled
            // header never keeps old text.
            if (StringJudge.isNull(topViewHolder.bean.getIs())) {
                topViewHolder.tag.setText("");
            } else {
                topViewHolder.tag.setText(topViewHolder.bean.getIs());
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer only; the header is not extra but takes record 0.
        return dataList.size() + 1;
    }

    /**
     * Starts as LOADING_COMPLETE, so the footer first shows a blank spacer; a value other than 1,
     * 2 or 3 leaves the footer views as they were.
     */
    private int loadState = 2;// 1代表正在加载 2代表加载完成
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    /**
     * Redraws every row through notifyDataSetChanged, which also picks up a list swapped in by
     * setDataList.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView addUser;
        TextView lateUser;
        TextView state;
        TextView time;
        TextView set;
        RelativeLayout layout;
        LateBean bean;

        RecyclerViewHolder(View view) {
            super(view);

            layout = view.findViewById(R.id.late_item_layout);
            addUser = view.findViewById(R.id.late_item_name);
            time = view.findViewById(R.id.late_item_time);
            lateUser = view.findViewById(R.id.late_item_admin_name);
            state = view.findViewById(R.id.late_item_state);
            set = view.findViewById(R.id.late_item_set);
            // bean is read at click time, so the id sent belongs to the record last bound to this
            // holder; nothing happens until setLateok registers a callback.
            set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lateok != null) {
                        lateok.late(bean.getId());
                    }
                }
            });
        }
    }

    //加载更多
    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;
        RelativeLayout allEnd;

        FootViewHolder(View view) {
            super(view);
            pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
            tvLoading = (TextView) view.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) view.findViewById(R.id.ll_end);
            allEnd = view.findViewById(R.id.recycler_bottom);
        }
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView tag;
        LateBean bean;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.late_top_name);
            tag = itemView.findViewById(R.id.late_top_tag);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LateParamsActivity.class);
                    // Request code 1101; the result comes back to onActivityResult of the activity
                    // passed to the constructor.
                    mContext.startActivityForResult(intent, 1101);
                }
            });
        }
    }

    public void setLateok(LateAdmin late) {
        this.lateok = late;
    }

    public interface LateAdmin {
        /**
         * Receives the id string of the record whose set control was tapped.
         */
        void late(String id);
    }
}
