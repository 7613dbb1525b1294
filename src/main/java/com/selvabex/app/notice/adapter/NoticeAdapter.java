/*
 * Binds a caller-owned list of ReceiveNotice beans into item_notice_lv rows, one row per notice,
 * through NoticeViewHolder. setDataList swaps the list silently and setLoadState stores the state
 * and redraws every row, so callers set the list first and then the state.
 */
package com.selvabex.app.notice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.notice.bean.ReceiveNotice;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

/**
 * Rows of the received notices: title, read state, sender, time and the whole text.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    /**
     * 1 loading, 2 load complete, 3 nothing more to load (the TypeAdapter convention).
     */
    private int loadState = 2;

    private List<ReceiveNotice> dataList;
    private Activity mContext;

    /**
     * The list is kept by reference, not copied, so the caller's later changes show after the next
     * redraw.
     */
    public NoticeAdapter(Activity context, List<ReceiveNotice> list) {
        mContext = context;
        dataList = list;
    }

    /**
     * Swaps the list without notifying; setLoadState redraws.
     */
    public void setDataList(List<ReceiveNotice> dataList) {
        this.dataList = dataList;
    }

    /**
     * The adapter's only notify call, which is why setDataList relies on it.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // dataList must not be null; an empty list gives no rows.
        return dataList.size();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent gives the row its layout params while attachToRoot false leaves the attaching
        // to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_lv, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        ReceiveNotice notice = dataList.get(position);
        holder.title.setText(notice.getTitle());
        holder.user.setText(notice.getUsername());
        holder.time.setText(notice.getTime());
        holder.content.setText(notice.getContent());
        // Only the exact string "true" counts as read; null, "false" or any other value shows 未读.
        holder.state.setText("true".equals(notice.getIsread()) ? "已读" : "未读");
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView user;
        TextView time;
        TextView content;
        TextView state;

        public NoticeViewHolder(View view) {
            super(view);
            // Views are found once per holder and reused on every bind.
            title = (TextView) view.findViewById(R.id.notice_item_title);
            user = (TextView) view.findViewById(R.id.notice_item_user);
            time = (TextView) view.findViewById(R.id.notice_item_time);
            content = (TextView) view.findViewById(R.id.notice_item_content);
            state = (TextView) view.findViewById(R.id.notice_item_state);
        }
    }
}
