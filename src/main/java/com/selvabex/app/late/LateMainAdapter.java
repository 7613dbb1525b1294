/*
 * Renders the records as one header row, the record rows, and a trailing footer row whose look
 * follows loadState. The list is the activity's own lateBeans, passed in the constructor and again
 * through setRefresh. The views refresh only when setLoadState calls notifyDataSetChanged. Tapping
 * the header row opens LateParamsActivity for result 1101 on the activity. The set button on an
 * unconfirmed record reports its id through the LateOk listener.
 */
package com.selvabex.app.late;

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

import java.util.ArrayList;
import java.util.List;

public class LateMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Replaced in the constructor by the caller's list, whose index 0 is the header bean.
     */
    private List<LateBean> dataList = new ArrayList<>();
    private LateMainActivity mContext;
    private String base_bg = "#b3b3b3";
    private String text_color = "#444444";
    private String unconfirmedState = "未确认";
    private String lateDateLabel = "迟到日期：";


    private final int TYPE_ITEM = 1;//普通Item View
    private final int TYPE_TOP = 3;//头
    private final int TYPE_FOOTER = 2;//底部
    /**
     * Starts at LOADING_COMPLETE, so the footer begins with its spinner, loading text and end row
     * hidden.
     */
    private int loadState = 2;// 1表示正在加载 2表示加载完成 3表示加载结束

    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;


    public LateMainAdapter(LateMainActivity context, List<LateBean> list) {
        this.mContext = context;
        this.dataList = list;
    }

    public void setRefresh(List<LateBean> list) {
        this.dataList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested first, so an empty list gives a count of 1 and that single row is
        // the footer. Example: a header plus 3 records gives 5 rows; position 0 is the header, 1
        // to 3 are records and 4 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        if (position == 0) {
            return TYPE_TOP;
        }
        return TYPE_ITEM;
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
        // Not reached for the three types that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder main = (RecyclerViewHolder) holder;
            // Record positions index dataList directly, so position 1 is the first record after
            // the header bean.
            main.bean = dataList.get(position);
            main.addUser.setText(HtmlTools.getHtmlString(base_bg, "添加人员：", text_color, main.bean.getAddusername()));
            main.time.setText(lateDateLabel + main.bean.getLatedate());
            main.state.setText(main.bean.getState());
            // A state other than these three leaves the background as the recycled view last had
            // it.
            switch (main.bean.getState()) {
                case "未确认":
                    main.layout.setBackgroundColor(ColorRgbUtil.getPink());
                    break;
                case "已确认":
                    main.layout.setBackgroundColor(Color.WHITE);
                    break;
                case "申请取消中":
                    main.layout.setBackgroundColor(ColorRgbUtil.getGainsboro());
                    break;
            }
            // Only rows whose state equals unconfirmedState get the set button, so LateOk fires only
            // for those rows.
            if (main.bean.getState().equals(unconfirmedState)) {
                main.state.setTextColor(ColorRgbUtil.getBaseThemeColor());
                main.set.setVisibility(View.VISIBLE);
            } else {
                main.state.setTextColor(ColorRgbUtil.getBaseText());
                main.set.setVisibility(View.GONE);
            }
            // The admin name view is hidden on every record row.
            main.lateUser.setVisibility(View.GONE);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder foot = (FootViewHolder) holder;
            switch (loadState) {
                case LOADING: // 正在加载
                    foot.pbLoading.setVisibility(View.VISIBLE);
                    foot.tvLoading.setVisibility(View.VISIBLE);
                    foot.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE: // 加载完成
                    // INVISIBLE keeps the footer's height, so an idle footer still takes up space
                    // at the end of the list.
                    foot.pbLoading.setVisibility(View.INVISIBLE);
                    foot.tvLoading.setVisibility(View.INVISIBLE);
                    foot.llEnd.setVisibility(View.GONE);
                    foot.allEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END: // 加载到底
                    foot.pbLoading.setVisibility(View.GONE);
                    foot.tvLoading.setVisibility(View.GONE);
                    // Only the end row is shown here; allEnd keeps whatever visibility it had,
                    // since only the complete state hides it.
                    foot.llEnd.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (holder instanceof TopViewHolder) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            topViewHolder.bean = dataList.get(position);
            // The header text comes from the first bean, and a null value shows an empty tag.
            if (StringJudge.isNull(topViewHolder.bean.getIs())) {
                topViewHolder.tag.setText("");
            } else {
                topViewHolder.tag.setText(topViewHolder.bean.getIs());
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row beyond the list for the footer; the header is already an element of the list.
        return dataList.size() + 1;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Redraws every row, which also makes visible any list change made through setRefresh.
        notifyDataSetChanged();
    }


    private class TopViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView tag;
        LateBean bean;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.late_top_name);
            tag = itemView.findViewById(R.id.late_top_tag);
            // The listener is attached once per holder, and request code 1101 is what the
            // activity's onActivityResult checks for.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LateParamsActivity.class);
                    mContext.startActivityForResult(intent, 1101);
                }
            });
        }
    }


    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView addUser;
        TextView time;
        TextView lateUser;
        TextView state;
        TextView set;
        LateBean bean;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.late_item_layout);
            addUser = itemView.findViewById(R.id.late_item_name);
            time = itemView.findViewById(R.id.late_item_time);
            lateUser = itemView.findViewById(R.id.late_item_admin_name);
            state = itemView.findViewById(R.id.late_item_state);
            set = itemView.findViewById(R.id.late_item_set);
            // bean is read at click time, so the id sent is that of the record last bound to this
            // holder; if no listener is set, the click does nothing.
            set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lateok != null) {
                        lateok.late(bean.getId());
                    }
                }
            });

        }
    }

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
            // Looked up without a cast; the field type decides the view type.
            allEnd = view.findViewById(R.id.recycler_bottom);
        }
    }

    /**
     * Callback for the set button, given the record id.
     */
    public interface LateOk {
        void late(String lateid);
    }

    private LateOk lateok;

    public void setLateok(LateOk lateok) {
        this.lateok = lateok;
    }
}
