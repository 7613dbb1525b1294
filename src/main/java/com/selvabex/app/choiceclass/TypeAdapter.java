/*
 * Binds a list of CourseBean to rows of the choice_type_parent layout. Each row shows the course
 * name, place, teacher, avatar, grade and enrolled/capacity count, plus a state button. A tap on
 * the state button goes to the itemState callback set by the owner, unless the course is full. A
 * tap elsewhere on the row opens ChoiceDetailActivity through the TabFragment given to
 * setFragment, using request code 1201. New data arrives through setDataList and is redrawn by
 * setLoadState.
 */
package com.selvabex.app.choiceclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.choiceclass.bean.CourseBean;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setLoadState stores this and then redraws; TabFragment passes 2 after each load.
     */
    private int loadState = 2;

    private List<CourseBean> dataList;
    private Activity mContext;
    private TabFragment fragment;

    /**
     * Keeps the caller's list by reference and does not notify, so the rows only change after a
     * following setLoadState.
     */
    public void setDataList(List<CourseBean> dataList) {
        this.dataList = dataList;
    }

    public TypeAdapter(Activity context) {
        mContext = context;
        // Starts empty, so getItemCount is 0 until the first load.
        dataList = new ArrayList<>();
    }

    public void setFragment(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View mView = null;

        // Only viewType 2 is inflated; getItemViewType returns 2 for every position, so this case
        // runs for each row.
        switch (viewType) {
            case 2:
                mView = LayoutInflater.from(mContext).inflate(R.layout.choice_type_parent, parent, false);
                holder = new ParentViewHolder(mView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TypeAdapter.ParentViewHolder) {
            ParentViewHolder head = (TypeAdapter.ParentViewHolder) holder;
            // The holder keeps its bean and position so that its click listeners, created once in
            // the constructor, act on whichever row it is bound to now.
            head.bean = dataList.get(position);
            head.index = position;
            GlideTools.chanc(mContext,head.bean.getTeacher_avatar(),head.head);
            head.title.setText(head.bean.getCoursesname());
            head.name.setText(head.bean.getAddress());
            head.user.setText(head.bean.getTeacher_name());
            // For example, grade "3" shows "(3) 可选".
            head.content.setText("(" + head.bean.getGrade() + ") 可选");
            // Shows enrolled over capacity, e.g. 12/30.
            head.num.setText(head.bean.getStudent_count() + "/" + head.bean.getSum_count());
            // The cast requires the state view's background to be a GradientDrawable (a shape
            // drawable).
            GradientDrawable bgShape = (GradientDrawable) head.state.getBackground();
            // Three states: my_select "true" gives green 已选课 text on grey. Otherwise equal count
            // strings (e.g. "30" and "30") mean the course is full, shown as white 人数已满 on grey.
            // Any other case gives a green 选课 button.
            if (head.bean.getMy_select().equals("true")){
                bgShape.setColor(mContext.getResources().getColor(R.color.LightGrey));
                head.state.setText("已选课");
                head.state.setTextColor(mContext.getResources().getColor(R.color.ForestGreen));
            }else {
                if (head.bean.getSum_count().equals(head.bean.getStudent_count())){
                    bgShape.setColor(mContext.getResources().getColor(R.color.LightGrey));
                    head.state.setText("人数已满");
                    head.state.setTextColor(Color.WHITE);
                }else {
                    bgShape.setColor(mContext.getResources().getColor(R.color.ForestGreen));
                    head.state.setText("选课");
                    head.state.setTextColor(Color.WHITE);
                }
            }
        }
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {

        public TextView user;
        public TextView name;
        public TextView title;
        RelativeLayout layout;
        public TextView num;
        public TextView content;
        public TextView state;
        ImageView head;
        CourseBean bean;
        int index;
        public ParentViewHolder(View view) {
            super(view);
            user = (TextView) view.findViewById(R.id.choice_fragment_user);
            name = (TextView) view.findViewById(R.id.choice_fragment_name);
            title = (TextView) view.findViewById(R.id.choice_fragment_title);
            layout = (RelativeLayout) view.findViewById(R.id.choice_item_layout);
            num = (TextView) view.findViewById(R.id.choice_fragment_num);
            content = (TextView) view.findViewById(R.id.choice_fragment_select);
            state = (TextView) view.findViewById(R.id.choice_fragment_state);
            head = (ImageView) view.findViewById(R.id.choice_fragment_head);

            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A full course ignores the tap, which matches the 人数已满 label. The callback is
                    // skipped if setItemState was never called.
                    if (bean.getSum_count().equals(bean.getStudent_count())){
                        return;
                    }
                    if (itemState != null){
                        itemState.setState(bean,index);
                    }
                }
            });

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ChoiceDetailActivity.class);
                    // The bean is sent as an extra along with week_name, which is set by
                    // setWeek_name. Starting the activity through the fragment sends the result
                    // with code 1201 back to TabFragment.onActivityResult.
                    intent.putExtra("object_tag",bean);
                    intent.putExtra("name_tag",week_name);
                    fragment.startActivityForResult(intent,1201);
                }
            });
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }
    private String week_name;
    public void setWeek_name(String week_name) {
        this.week_name = week_name;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type; see onCreateViewHolder.
        return 2;
    }

    /**
     * Receives the tapped row's bean and its adapter position; TabFragment uses it to send an add
     * request.
     */
    public interface itemState{
        void setState(CourseBean bean,int position);
    }
    private itemState itemState;


    public void setItemState(TypeAdapter.itemState state){
        itemState = state;
    }
}
