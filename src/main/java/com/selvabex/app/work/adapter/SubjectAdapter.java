/*
 * Adapter for the homework subject list that shows each subject's name, plus a mark for each
 * subject whose tick flag is set.
 */
package com.selvabex.app.work.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.work.beans.Subject;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

/**
 * Homework subjects; the ticked one (the subject chosen last) shows a mark.
 */
public class SubjectAdapter extends AbstractAdapter<Subject> {

    public SubjectAdapter(Context context, List<Subject> subjects) {
        super(context, subjects);
    }

    /**
     * Shows a new list; SubjectActivity replaces its list on every reply.
     */
    public void setSubjects(List<Subject> subjects) {
        // Passes the whole new list to the base adapter's refresh.
        notifyDataSetChanged(subjects);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<Subject> subjects) {
        Subject subject = subjects.get(position);
        holder.getView(TextView.class, R.id.subject_name).setText(subject.getName());
        // INVISIBLE rather than GONE keeps the mark's space, so the names stay aligned whether or
        // not a row is ticked.
        holder.getView(TextView.class, R.id.subject_tick)
                .setVisibility(subject.isTick() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo res = new ResInfo();
        res.layout = R.layout.work_subject_item;
        // Lists the two ids that renderData looks up.
        res.initIds = new int[]{R.id.subject_name, R.id.subject_tick};
        return res;
    }
}
