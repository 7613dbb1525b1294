/*
 * Shows a flat list of contact rows, each with a round head image loaded by Glide and a checkable
 * name. Each row's check state lives on its ContactGroup: binding reads it back and a tap writes
 * it through. The owner swaps the backing list with setList and redraws with setLoadState.
 */
package com.selvabex.app.late;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.late.expand.ContactGroup;
import com.selvabex.app.late.expand.GroupChild;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ContactGroup> list;
    private Context mContext;

    public void setList(List<ContactGroup> list) {
        this.list = list;
    }

    public List<ContactGroup> getList() {
        return list;
    }

    public SearchAdapter(Context mContext, List<ContactGroup> list) {
        this.mContext = mContext;
        this.list = list;
    }
    @Override
    public int getItemViewType(int position) {
        // The row's own type is the view type. Only GroupChild.CHILD has a layout here, so a GROUP
        // row in the list makes onCreateViewHolder throw.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case GroupChild.CHILD:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_contacts_child_item, parent, false);
                return new ChildViewHolder(view);
            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder childHolder=(ChildViewHolder) holder;
            // The holder keeps the bound item so its click listener updates the row it currently
            // shows, not the one it was created for.
            childHolder.bean = list.get(position);
            childHolder.is_check.setText(childHolder.bean.getUsername());
            Glide.with(mContext).load(childHolder.bean.getHeadPic())
                   .apply(new RequestOptions().circleCrop())
                    .into(childHolder.headimage);
            // The check state is set in both directions on every bind, because recycled holders
            // may still show a previous row's state.
            if (childHolder.bean.isSelected()) {
                childHolder.is_check.setChecked(true);
            } else {
                childHolder.is_check.setChecked(false);
            }
        }
    }
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        ContactGroup bean;
        LinearLayout layout;
        ImageView headimage;
        CheckedTextView is_check;

        public ChildViewHolder(View view) {
            super(view);
            headimage = (ImageView) view.findViewById(R.id.contact_child_head);
            is_check = (CheckedTextView) view.findViewById(R.id.contact_child_checked);
            layout = (LinearLayout) view.findViewById(R.id.contact_child_layout);
            is_check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckedTextView checkedView=(CheckedTextView) v;
                    // The view is toggled first and its new state is then copied into the item.
                    // Filtered lists share these same objects, so the choice survives scrolling
                    // and new searches.
                    checkedView.toggle();

                    bean.setSelected(checkedView.isChecked());
                }
            });
        }
    }
    /**
     * The argument is not read; any call simply redraws all rows from the current list.
     */
    public void setLoadState(int loadState) {
        this.notifyDataSetChanged();
    }
}
