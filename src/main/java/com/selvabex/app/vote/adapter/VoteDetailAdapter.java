/*
 * Shows a vote's questions as list rows and collects the answers. getItemViewType picks, from each
 * question's type string, either a check-group row or a comment row. The listeners and text
 * watchers installed while binding rows write each answer into voteResultMap, keyed by question
 * id. They also write it back into the question's options, so a recycled row can be drawn again.
 * notifyDataSetChanged(List) swaps in new questions and rebuilds the map from their stored state.
 * getVoteResult hands the collected answers out, and setEditable locks or unlocks every drawn row.
 */
package com.selvabex.app.vote.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.app.vote.bean.VoteDetail;
import com.selvabex.app.vote.bean.Votecontent;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.view.CheckGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteDetailAdapter extends BaseAdapter implements CheckGroup.OnItemCheckListener{

    private List<VoteDetail> voteDetailList;
    private LayoutInflater inflater;
    /**
     * Holds the most recent answer recorded by a listener or watcher; each such answer is also put
     * into voteResultMap.
     */
    private VoteResult voteResult;
    /**
     * One entry per question id, so a later answer replaces the earlier one. A question that was
     * never answered and never loaded through notifyDataSetChanged(List) has no entry.
     */
    private Map<String,VoteResult> voteResultMap = new HashMap<>();
    private static final String TAG = "VoteDetailAdapter";
    private boolean isEditable = true;

    public VoteDetailAdapter(Context context, List<VoteDetail> voteDetailList){
        super();
        this.voteDetailList = voteDetailList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Type "1" maps to the check-group row and "3" to the comment row; any other type falls
        // back to the check-group row.
        VoteDetail item = voteDetailList.get(position);
        if (item.getType().equals("1"))
            return 0;//单选/多选
        else if (item.getType().equals("3"))
            return 1;//评语
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, so that getView is only handed a
        // recycled row of the same kind.
        return 2;
    }

    @Override
    public int getCount() {
        return voteDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return voteDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)){
            case 0:
                convertView = getChoiceView(position, convertView);
                break;
            case 1:
                convertView = getCommentView(position, convertView);
                break;
        }
        return convertView;
    }

    /**
     * 单选
     * @param position
     * @param convertView
     * @return
     */
    @SuppressLint("InflateParams")
    public View getChoiceView(final int position, View convertView){
        ViewHolder holder;
        // A new row is inflated and its views are found once and kept in a ViewHolder tag; a
        // recycled row reuses them.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_votedetail_lv_1, null);
            holder.title = (TextView) convertView.findViewById(android.support.v4.R.id.title);
            holder.checkGroup = (CheckGroup) convertView.findViewById(R.id.checkGroup);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final VoteDetail item = voteDetailList.get(position);

        holder.title.setText(item.getTitle());
        // The listener of the question this recycled row showed before must not see the new boxes.
        holder.checkGroup.setOnItemCheckListener(null);
        holder.checkGroup.setItem(item.getList(),position);
        // A new listener is made on every bind so that it captures this row's position, and it
        // looks the question up again by that position.
        holder.checkGroup.setOnItemCheckListener(new CheckGroup.OnItemCheckListener() {
            @Override
            public void onCheck(int itemPosition, int id, boolean isChecked,CheckGroup group) {
                String detailId = voteDetailList.get(position).getId();
                // The id reported by the group is used as an index into the question's option
                // list. The option's isselect string mirrors the check, so a redraw shows it
                // again.
                Votecontent vc = voteDetailList.get(position).getList().get(id);
                if (isChecked)
                    vc.setIsselect("true");
                else
                    vc.setIsselect("false");

                String result = "";
                // Only the first entry of the group's result becomes the selected id, with an
                // empty reason. An empty result stores an empty id, which isEmpty reports as
                // empty.
                List<String> results = group.getResult();
                if (results != null && results.size()>0)
                result = results.get(0);
                voteResult = new VoteResult(detailId,result,"");
                voteResultMap.put(detailId,voteResult);
            }
        });
        if (isEditable==true)
            holder.checkGroup.unLock();
        else
            holder.checkGroup.lock();
        return convertView;
    }

    /**
     * 评语
     * @param position
     * @param convertView
     * @return
     */
    @SuppressLint("InflateParams")
    public View getCommentView(final int position, View convertView){
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_votedetail_lv_2, null);
            holder.title = (TextView) convertView.findViewById(android.support.v4.R.id.title);
            holder.reason_et = (EditText) convertView.findViewById(R.id.reason_et);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        VoteDetail item = voteDetailList.get(position);
        holder.title.setText(item.getTitle());

        // The watcher of the question this recycled row showed before must not see the new text.
        if (holder.watcher != null)
            holder.reason_et.removeTextChangedListener(holder.watcher);
        // The first option of a comment question holds its text, so such a question needs at least
        // one option; afterTextChanged writes edits back to the same place.
        String result = item.getList().get(0).getContent();
        holder.reason_et.setText(result);

        if (isEditable==true) {
            holder.reason_et.setBackgroundResource(R.drawable.shape_votedetail_reason_w);
            holder.reason_et.setEnabled(true);
        }else{
            holder.reason_et.setBackgroundResource(R.drawable.shape_votedetail_reason_g);
            holder.reason_et.setEnabled(false);
        }

        // The watcher is added only after setText, so restoring the saved text records nothing;
        // only later edits do. It keeps this question's id, its first option's id and the row
        // position.
        holder.watcher = new MyTextWatcher(position
                , item.getId(), item.getList().get(0).getId());
        holder.reason_et.addTextChangedListener(holder.watcher);
        return convertView;
    }

    /**
     * Records a check the same way as the listener set in getChoiceView, for any CheckGroup that
     * has this adapter as its listener.
     */
    @Override
    public void onCheck(int position, int id, boolean isChecked, CheckGroup checkGroup) {
        String detailId = voteDetailList.get(position).getId();
        Votecontent vc = voteDetailList.get(position).getList().get(id);
        if (isChecked)
            vc.setIsselect("true");
        else
            vc.setIsselect("false");

        String result = "";
        List<String> results = checkGroup.getResult();
        if (results != null && results.size()>0)
            result = results.get(0);
        voteResult = new VoteResult(detailId,result,"");
        voteResultMap.put(detailId,voteResult);
    }

    /**
     * A row uses either checkGroup or reason_et. watcher is the one now attached to reason_et,
     * kept so that the next bind can remove it.
     */
    private class ViewHolder {
        private TextView title;
        public EditText reason_et;
        private CheckGroup checkGroup;
        private MyTextWatcher watcher;
    }

    private class MyTextWatcher implements TextWatcher {

        /**
         * questionId is used as the map key, and optionId is the id of the question's first
         * option.
         */
        private String questionId;
        private String optionId;
        private int position;

        public MyTextWatcher(int position,String questionId,String optionId){
            this.questionId = questionId;
            this.optionId = optionId;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text becomes the reason and the first option's id the selected id. For example,
            // typing "ok" on question "12" whose option is "5" stores 12^5^ok.
            voteResult = new VoteResult(questionId,optionId,s.toString());
            voteResultMap.put(questionId,voteResult);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Writing back into the item lets getCommentView restore the text after the row is
            // recycled or the list is redrawn.
            voteDetailList.get(position).getList().get(0).setContent(editable.toString());
        }
    }

    public void notifyDataSetChanged(List<VoteDetail> list) {
        // Cleared first so that answers for questions missing from the new list do not survive.
        voteResultMap.clear();
        voteDetailList = list;
        for (VoteDetail item:voteDetailList){
            String detailId = item.getId();
            String str = "";
            String reason = "";
            // Choice questions join the ids of the options whose isselect is "true" with "|". For
            // example, options 4, 5 and 6 with 5 and 6 selected give "5|6", and none selected
            // gives "".
            if (item.getType().equals("1")){
                //单选/多选
                for (Votecontent it:item.getList()){
                    if (it.getIsselect().equals("true"))
                        str+=it.getId()+"|";
                }
                // Drops the trailing separator; the length check keeps substring from running on
                // an empty string.
                if (str.length()>0)
                    str = str.substring(0,str.length()-1);
            }else{
                //评语
                for (Votecontent it:item.getList()){
                    str+= it.getId()+"|";
                    reason+= it.getContent()+"|";
                }
                if (str.length()>0)
                    str = str.substring(0,str.length()-1);
                if (reason.length()>0)
                    reason = reason.substring(0,reason.length()-1);
            }
            VoteResult result = new VoteResult(detailId,str,reason);
            voteResultMap.put(detailId,result);
        }
        super.notifyDataSetChanged();
    }

    public void setEditable(boolean isEditable){
        this.isEditable = isEditable;
        // Redraws the list so that each visible row picks up the new lock state when it is bound
        // again.
        notifyDataSetChanged();
    }

    public List<VoteResult> getVoteResult(){
        List<VoteResult> results = new ArrayList<>();
        // Returns a new list whose order follows HashMap iteration, not question order.
        for (Map.Entry<String,VoteResult> res: voteResultMap.entrySet()){
            results.add(res.getValue());
        }
        return results;
    }

    /**
     * id^selectedItemId^reason, an empty reason is written as "true"
     */
    public static class VoteResult{
        public String id;
        public String selectedItemId;
        public String reason;

        public VoteResult(String id,String selectedItemId,String reason){
            this.id = id;
            this.reason = reason;
            this.selectedItemId = selectedItemId;
        }

        /**
         * True when the selected id is null or empty.
         */
        public boolean isEmpty(){
            return TextUtils.isEmpty(selectedItemId);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.id).append("^");
            sb.append(this.selectedItemId).append("^");
            // For example, id "12", selected "5|6" and reason "" give "12^5|6^true".
            if (TextUtils.isEmpty(this.reason))
                sb.append("true");
            else
                sb.append(this.reason);
            return sb.toString();
        }
    }
}
