/*
 * Chart marker that shows a highlighted bar's value, shortened by a large-value formatter, in the
 * layout's marker_content text.
 */
package com.selvabex.app.tea_evaluate;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.charting_mp.components.MarkerView;
import com.selvabex.charting_mp.data.Entry;
import com.selvabex.charting_mp.highlight.Highlight;
import com.selvabex.charting_mp.utils.LargeValueFormatter;
import com.selvabex.paoxiaobenbu.R;

/**
 * The marker shown over a tapped bar: the bar's score.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private LargeValueFormatter formatter = new LargeValueFormatter();

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Runs on every highlight, so the text follows the entry tapped last.
        tvContent.setText(formatter.getFormattedValue(e.getVal()));
    }
}
