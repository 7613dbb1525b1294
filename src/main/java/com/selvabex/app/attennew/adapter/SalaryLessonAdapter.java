/*
 * Shows a list of Lesson rows, each with its section and course as text and an EditText whose
 * edits are written straight into that row's Lesson through setContent. getDataList hands back the
 * same list objects, so the caller reads the typed arrangements from it after editing. As in the
 * detail adapter, setDataList only stores the list and setLoadState performs the redraw.
 */
package com.selvabex.app.attennew.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.app.attennew.bean.Lesson;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.tool_textwatcher.MyWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The lessons of one day; each row takes the arrangement typed for that lesson into
 * Lesson.content.
 */
public class SalaryLessonAdapter extends RecyclerView.Adapter<SalaryLessonAdapter.LessonHolder> {
    private Activity mContext;
    private List<Lesson> dataList;
    private int loadState = 2;

    public SalaryLessonAdapter(Activity mContext, List<Lesson> dataList) {
        this.mContext = mContext;
        this.dataList = dataList == null ? new ArrayList<Lesson>() : dataList;
    }

    public List<Lesson> getDataList() {
        return dataList;
    }

    /**
     * Does not notify; call setLoadState afterwards.
     */
    public void setDataList(List<Lesson> dataList) {
        // Stores the list as given with no null check, so the list passed here must be non-null
        // before getItemCount runs.
        this.dataList = dataList;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public LessonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.atten_new_lesson_item, parent, false);
        return new LessonHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonHolder holder, int position) {
        // holder.bean is switched before the text is set because setText fires the watcher. With
        // the old bean still attached, the watcher would copy the new lesson's content into the
        // previously bound lesson.
        holder.bean = dataList.get(position);
        holder.section.setText(holder.bean.getSection());
        holder.course.setText(holder.bean.getCourse());
        holder.content.setText(holder.bean.getContent());
    }

    class LessonHolder extends RecyclerView.ViewHolder {
        TextView section, course;
        EditText content;
        Lesson bean;

        LessonHolder(View view) {
            super(view);
            section = (TextView) view.findViewById(R.id.lesson_section);
            course = (TextView) view.findViewById(R.id.lesson_course);
            content = (EditText) view.findViewById(R.id.lesson_content);
            // The watcher is added once per holder and reads the current bean field at call time,
            // so it follows every rebind without a second listener being added.
            content.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) {
                        bean.setContent(s.toString());
                    }
                }
            });
        }
    }
}
