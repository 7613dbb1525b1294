/*
 * Renders each SchoolNews as a row with its title, summary and date, using the row layout and view
 * ids that getResInfo supplies to the base adapter.
 */
package com.selvabex.app.affice;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.base.adapter.XlistAdapter;
import com.selvabex.beans.SchoolNews;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class AfficheAdapter extends XlistAdapter<SchoolNews> {

    public AfficheAdapter(Context context, List<SchoolNews> list) {
        super(context, list);
    }

    @Override
    public void renderData(int position, XlistAdapter<SchoolNews>.ViewHolder holder,
                           List<SchoolNews> list) {
        SchoolNews schoolNews = list.get(position);
        holder.getView(TextView.class, R.id.affiche_title).setText(schoolNews.getNewslist_head());
        holder.getView(TextView.class, R.id.affiche_content).setText(schoolNews.getNewslist_point());
        // The time value is cut down to its first word before it is shown.
        holder.getView(TextView.class, R.id.affiche_date).setText(changeDate(schoolNews.getNewslist_time()));
    }

    // keeps only the date part of a "date time" string
    private String changeDate(String t){
        // Example: "day time" yields "day"; a value with no space comes back whole.
        return t.split(" ")[0];
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo info = new ResInfo();
        info.layout = R.layout.item_affiche_lv;
        info.initIds = new int[] {R.id.affiche_title, R.id.affiche_content, R.id.affiche_date,
                R.id.affiche_lila};
        return info;
    }
}
