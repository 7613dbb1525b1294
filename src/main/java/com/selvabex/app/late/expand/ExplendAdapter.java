/*
 * Shows departments and their contacts as one flat list, in which GROUP header rows and CHILD rows
 * are linked only by a shared depid. Tapping a header flips isshow on every row of that depid, and
 * tapping its check box sets selected on all of them; the whole list then redraws. Binding reads
 * isshow to collapse or restore each child row.
 */
package com.selvabex.app.late.expand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class ExplendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ContactGroup> list;
    private Context context;

    public void setList(List<ContactGroup> list) {
        this.list = list;
    }

    public List<ContactGroup> getList() {
        return list;
    }

    public ExplendAdapter(Context context, List<ContactGroup> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The view type is the row's own type, which must be GroupChild.CHILD or GROUP or
     * onCreateViewHolder throws.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case GroupChild.CHILD:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_contacts_child_item, parent, false);
                return new ChildViewHolder(view1);
            case GroupChild.GROUP:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_contacts_group_item, parent, false);
                return new GroupViewHolder(view2);
            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.bean = list.get(position);
            groupHolder.group_name.setText(groupHolder.bean.getDepname());
            // The header check box mirrors only the header row's own selected flag. Ticking
            // children one by one does not change it.
            groupHolder.checked_group.setChecked(groupHolder.bean.isSelected());

        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder childHolder=(ChildViewHolder) holder;
            childHolder.bean = list.get(position);
            // Hidden children stay in the list and count in getItemCount; they are only collapsed
            // here. This runs on every bind because holders are recycled.
            if (childHolder.bean.isIsshow()) {
                childHolder.setVisibility(true);
            } else {
                childHolder.setVisibility(false);
            }
            childHolder.is_check.setText(childHolder.bean.getUsername());
            Glide.with(context).load(childHolder.bean.getHeadPic())
                    .apply(new RequestOptions().circleCrop())
                    .into(childHolder.headimage);
            if (childHolder.bean.isSelected()) {
                childHolder.is_check.setChecked(true);
            } else {
                childHolder.is_check.setChecked(false);
            }

        }
    }



    public class GroupViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind so the listeners act on the header currently shown.
         */
        ContactGroup bean;
        TextView group_name, group_num;
        ImageView arrow;
        CheckedTextView checked_group;
        RelativeLayout layout;
        boolean is = false;

        public GroupViewHolder(View view) {
            super(view);
            group_name = (TextView) view.findViewById(R.id.contact_group_name);
            group_num = (TextView) view.findViewById(R.id.contact_group_num);
            arrow = (ImageView) view.findViewById(R.id.contact_switch_group);
            checked_group = (CheckedTextView) view.findViewById(R.id.contact_group_checked);
            layout = (RelativeLayout) view.findViewById(R.id.contact_group_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // changeChild also matches the header itself, since it shares the depid, so
                    // header and children end with the same isshow value. For example, a header
                    // and its four children all flip from false to true on one tap.
                    if (bean.isIsshow()) {
                        bean.setIsshow(false);
                        changeChild(false, bean.getDepid());
                    } else {
                        bean.setIsshow(true);
                        changeChild(true, bean.getDepid());
                    }
                    // A full rebind is needed so that the children pick up the new isshow, since
                    // only the flags changed.
                    notifyDataSetChanged();
                }
            });
            checked_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Toggles the box, then writes its new state to every row of this depid,
                        // header included, so each child box shows checked after the redraw.
                        CheckedTextView checkedView=(CheckedTextView) view;
                        checkedView.toggle();
                        change(checkedView.isChecked(),bean.getDepid());
                        notifyDataSetChanged();
                }
            });
        }

        /**
         * Compares each row's depid with equals, so every row must have a non-null depid. Rows of
         * other departments are left untouched.
         */
        private void change(boolean is_check, String depid) {
            for (ContactGroup contact : list) {
                if (contact.getDepid().equals(depid)) {
                    if (is_check) {
                        contact.setSelected(true);
                    } else {
                        contact.setSelected(false);
                    }
                }
            }
        }

        private void changeChild(boolean show, String depid) {
            for (ContactGroup bean : list) {
                if (bean.getDepid().equals(depid)) {
                    if (show) {
                        bean.setIsshow(true);
                    } else {
                        bean.setIsshow(false);
                    }


                }
            }

        }

        /**
         * Turns the arrow from 360 to 180 degrees about its centre over 300 ms, and fillAfter
         * holds the end angle. animateCollapse runs the reverse.
         */
        private void animateExpand() {
            RotateAnimation rotate =
                    new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
        }

        private void animateCollapse() {
            RotateAnimation rotate =
                    new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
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
                    checkedView.toggle();

                    // Only this child's flag is written; the header's selected flag is not
                    // recomputed.
                    bean.setSelected(checkedView.isChecked());
                }
            });
        }

        /**
         * Collapses a row by making it GONE and sizing its layout to 0x0 so it takes no space.
         * Showing it restores full width and wrap-content height.
         */
        public void setVisibility(boolean show) {
            // The cast holds only while contact_child_layout is the item's root, as only a direct
            // child of RecyclerView carries RecyclerView.LayoutParams.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) layout.getLayoutParams();
            if (show) {
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }

           layout.setLayoutParams(param);
        }
    }

    /**
     * The argument is not read; the call only redraws every row.
     */
    public void setLoadState(int loadState) {

        this.notifyDataSetChanged();
    }
}
