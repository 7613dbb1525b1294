/*
 * Renders each mailbox letter as two text rows, putting fixed labels before the letter text and
 * the reply. getResInfo names the row layout and the same two view ids that renderData looks up
 * through the holder for each position.
 */
package com.selvabex.app.boss;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class BossBoxAdapter extends AbstractAdapter<BoxLetter> {

    public BossBoxAdapter(Context context, List<BoxLetter> list) {
        super(context, list);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<BoxLetter> list) {
        // position indexes the adapter's list directly; the header offset is handled by the
        // ListView, not here.
        BoxLetter boxLetter = list.get(position);
        TextView words_content = holder.getView(TextView.class, R.id.words_content);
        TextView reply_tv = holder.getView(TextView.class, R.id.reply_content);
        words_content.setText("留言内容:" + boxLetter.getWords_content());
        reply_tv.setText("校长回复:" + boxLetter.getReply_content());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo info = new ResInfo();
        info.layout = R.layout.item_boss_box_lv;
        info.initIds = new int[]{R.id.words_content,R.id.reply_content};
        return info;
    }
}
