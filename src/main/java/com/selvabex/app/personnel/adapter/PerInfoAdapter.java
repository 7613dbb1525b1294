/*
 * Renders a form of PerDetail fields in a RecyclerView, choosing each row's layout from the item's
 * own view type: single-line input, multi-line input, selector rows, and a row that opens a list
 * screen. Text watchers write every edit straight back into the bound PerDetail, so the list
 * returned by getDataList holds the current form values. Selector rows either launch another
 * Activity for a result (request codes 1101 and 1202) or hand the row to a ChioceInter callback
 * for date picking. The caller supplies the list with setDataList, sets main_id and the callback,
 * then refreshes the adapter.
 */
package com.selvabex.app.personnel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvabex.app.personnel.PersonnelListActivity;
import com.selvabex.app.personnel.PersonnelTagActivity;
import com.selvabex.app.personnel.bean.PerDetail;
import com.selvabex.app.personnel.bean.PerValue;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.tool_textwatcher.MyWatcher;
import com.selvabex.view.textView.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PerInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as an Activity rather than a plain Context because rows call startActivityForResult, so
     * results arrive in this Activity's onActivityResult.
     */
    private Activity mContext;
    private List<PerDetail> dataList;
    private int heigh;
    private int loadState = 2;

    /**
     * Forwarded as the "id_tag" extra when an editable type-10 row opens PersonnelListActivity;
     * set it before such a row can be clicked.
     */
    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    private String main_id;

    /**
     * Replaces the list reference without notifying RecyclerView; the caller has to trigger a
     * refresh (notifyDataSetChanged or setLoadState) afterwards.
     */
    public void setDataList(List<PerDetail> dataList) {
        this.dataList = dataList;
    }

    public PerInfoAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    public PerDetail getDataList(int position) {
        return dataList.get(position);
    }

    /**
     * Returns the live list, whose PerDetail objects the text watchers update on every keystroke,
     * so reading it gives the values currently typed in.
     */
    public List<PerDetail> getDataList() {
        return dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own view_type drives both holder creation here and click behaviour in
        // TwoHolder.
        return dataList.get(position).getView_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 are single-line and multi-line inputs, 2, 3, 4 and 15 all share the
        // personnel_two layout with TwoHolder, and 10 uses ThreeHolder; any other type returns
        // null.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_zero, parent, false);
            return new ZeroHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_one, parent, false);
            return new OneHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_two, parent, false);
            return new TwoHolder(view);
        }else if (viewType==3){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_two, parent, false);
            return new TwoHolder(view);
        }else if (viewType==4){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_two, parent, false);
            return new TwoHolder(view);
        }
        else if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_three, parent, false);
            return new ThreeHolder(view);
        } else if (viewType == 15) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_two, parent, false);
            return new TwoHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch assigns the holder's bean before touching its views, because setText on an
        // EditText fires the holder's watcher, which writes into whatever bean is attached at that
        // moment.
        if (holder instanceof ZeroHolder) {
            final ZeroHolder zeroHolder = (ZeroHolder) holder;
            zeroHolder.bean = dataList.get(position);
            // Required fields get an asterisk and a tab before the name, e.g. "*\tPhone"; the
            // check is a string comparison against "true".
            if (zeroHolder.bean.getRequired().equals("true"))
                zeroHolder.name_single.setText(StringUtils.getTextJoint("%1$s\t%2$s", "*", zeroHolder.bean.getPropertyname()));
            else
                zeroHolder.name_single.setText(zeroHolder.bean.getPropertyname());
            // The hint, built from the property name, is set only when the value is empty; once
            // text is present the hint is not displayed anyway.
            if (StringJudge.isEmpty(zeroHolder.bean.getValue()))
                zeroHolder.edit_singe.setHint("请填写" + zeroHolder.bean.getPropertyname());
            zeroHolder.edit_singe.setText(zeroHolder.bean.getValue());

            // Keyboard follows the field type: "mobile" and "number" get a plain numeric keyboard,
            // and every type other than "text", "mobile" or "number" gets numeric with a decimal
            // point, matching the watcher's default branch that limits decimal places.
            switch (zeroHolder.bean.getType()) {
                case "text":
                    zeroHolder.edit_singe.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "mobile":
                    zeroHolder.edit_singe.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "number":
                    zeroHolder.edit_singe.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "decimal":
                    zeroHolder.edit_singe.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                default:
                    zeroHolder.edit_singe.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
            }

        }
        if (holder instanceof OneHolder) {
            OneHolder oneHolder = (OneHolder) holder;
            oneHolder.bean = dataList.get(position);
            oneHolder.edit_multi.setText(oneHolder.bean.getValue());
            if (oneHolder.bean.getRequired().equals("true"))
                oneHolder.name_multi.setText(StringUtils.getTextJoint("%1$s\t%2$s", "*", oneHolder.bean.getPropertyname()));
            else
                oneHolder.name_multi.setText(oneHolder.bean.getPropertyname());
            // Both branches set focus and background, so a recycled holder that showed a read-only
            // item does not stay gray and unfocusable for an editable one.
            if (oneHolder.bean.getCanedit().equals("false")) {
                oneHolder.edit_multi.setFocusable(false);
                oneHolder.layout.setBackgroundColor(ColorRgbUtil.getGrayText());
            } else {
                oneHolder.edit_multi.setFocusable(true);
                oneHolder.edit_multi.setFocusableInTouchMode(true);
                oneHolder.layout.setBackgroundColor(ColorRgbUtil.getWhite());
            }
            if (StringJudge.isEmpty(oneHolder.bean.getValue()))
                oneHolder.edit_multi.setHint("请填写" + oneHolder.bean.getPropertyname());
            else
                oneHolder.edit_multi.setText(oneHolder.bean.getValue());

        }
        if (holder instanceof TwoHolder) {
            TwoHolder twoHolder = (TwoHolder) holder;
            twoHolder.bean = dataList.get(position);
            twoHolder.index = position;
            twoHolder.name.setText(twoHolder.bean.getPropertyname());
            twoHolder.value.setText(twoHolder.bean.getValue());
            // All three colours are set in both branches so nothing carries over from a previously
            // bound item.
            if (twoHolder.bean.getCanedit().equals("false")) {
                twoHolder.tag.setColorFilter(ColorRgbUtil.getGrayText());
                twoHolder.name.setTextColor(ColorRgbUtil.getGrayText());
                twoHolder.value.setTextColor(ColorRgbUtil.getGrayText());
            } else {
                twoHolder.name.setTextColor(ColorRgbUtil.getBaseThemeColor());
                twoHolder.value.setTextColor(ColorRgbUtil.getBaseText());
                twoHolder.tag.setColorFilter(ColorRgbUtil.getBaseThemeColor());
            }
            if (twoHolder.bean.getRequired().equals("true"))
                twoHolder.name.setText(StringUtils.getTextJoint("%1$s\t%2$s", "*", twoHolder.bean.getPropertyname()));
            else
                twoHolder.name.setText(twoHolder.bean.getPropertyname());
            // Type 15 hides the tag icon, and the click handler has no case for 15, so such a row
            // only displays its value.
            if (twoHolder.bean.getView_type() == 15) {
                twoHolder.tag.setVisibility(View.GONE);
            } else {
                twoHolder.tag.setVisibility(View.VISIBLE);
            }
        }
        if (holder instanceof ThreeHolder) {
            ThreeHolder threeHolder = (ThreeHolder) holder;
            threeHolder.bean = dataList.get(position);
            threeHolder.index = position;
            if (threeHolder.bean.getRequired().equals("true"))
                threeHolder.layout.setText(StringUtils.getTextJoint("%1$s\t%2$s", "*", threeHolder.bean.getPropertyname()));
            else
                threeHolder.layout.setText(threeHolder.bean.getPropertyname());

            // The flow area is always hidden on bind; only the title text, in the theme colour, is
            // visible.
            threeHolder.flow.setVisibility(View.GONE);
            threeHolder.layout.setTextColor(ColorRgbUtil.getBaseThemeColor());
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Stores the state and rebinds every row through notifyDataSetChanged.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void setChioceInter(ChioceInter chioceInter) {
        this.chioceInter = chioceInter;
    }

    private ChioceInter chioceInter;

    /**
     * Callback for type-3 (date) and type-4 (date and time) rows; it receives the adapter position
     * recorded at the last bind and the bound PerDetail.
     */
    public interface ChioceInter {
        void chioceDate(int index, PerDetail bean);

        void chioceDateAndTime(int index, PerDetail bean);
    }

    private class ZeroHolder extends RecyclerView.ViewHolder {
        TextView name_single;
        EditText edit_singe;
        RelativeLayout layout;
        PerDetail bean;

        ZeroHolder(View itemView) {
            super(itemView);
            name_single = (TextView) itemView.findViewById(R.id.zero_text_name);
            edit_singe = (EditText) itemView.findViewById(R.id.zero_text_edit);
            layout = (RelativeLayout) itemView.findViewById(R.id.zero_layout);
            // Registered once per holder, the watcher reads the holder's bean field on each
            // change, so it always writes to the item most recently bound.
            edit_singe.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // The bean's max string is parsed as a float and truncated to int, so "10.9"
                    // gives 10; a max of 0 disables the limits below.
                    int max = (int) ConvertObjtect.getInstance().getFloat(bean.getMax());

                    switch (bean.getType()) {
                        case "text":
                            // Over-length text is trimmed, e.g. max 5 and "abcdefg" gives
                            // delete(5, 7), leaving "abcde"; deleting from s fires
                            // afterTextChanged again, and that nested pass stores the trimmed
                            // text.
                            if (max != 0)
                                if (str.length() > max)
                                    s.delete(max, str.length());
                            bean.setValue(s.toString());
                            break;
                        case "mobile":
                            bean.setValue(s.toString());
                            break;
                        case "decimal":
                            bean.setValue(s.toString());
                            break;
                        case "number":
                            // For numbers the limit applies to the value, not the length: with max
                            // 100, typing "1005" exceeds it and the last character is removed,
                            // leaving "100".
                            if (max != 0 && ConvertObjtect.getInstance().getInt(str) > max)
                                s.delete(str.length()-1,str.length());
                            bean.setValue(s.toString());
                            break;
                        default:
                            // The value is stored before any trimming; when trimming below deletes
                            // from s, the re-fired watcher stores the shortened text.
                            bean.setValue(s.toString());
                            // limits the number of decimal places to float_num
                            int point = ConvertObjtect.getInstance().getInt(bean.getFloat_num());
                            // A float_num of exactly "0" skips all decimal checks, leaving the
                            // decimal places unrestricted.
                            if (bean.getFloat_num().equals("0"))
                                return;

                            int index = str.indexOf(".");
                            // Text that begins with "." is cleared completely.
                            if (index == 0) {
                                s.delete(0, str.length());
                                return;
                            }
                            // Example with float_num "2" and text "3.14159": index 1, 7 - 1 = 6 >
                            // 3, so digits = 1 + 2 + 1 = 4, and delete(4, 7) leaves "3.14" before
                            // a toast reports the limit.
                            if (index != -1 && (str.length() - index) > (point + 1)) {
                                int digits = index + point + 1;
                                s.delete(digits, str.length());
                                Toast.makeText(mContext, "限制" + bean.getFloat_num() + "位小数", Toast.LENGTH_SHORT).show();
                            }

                            break;
                    }
                }
            });
        }
    }

    private class OneHolder extends RecyclerView.ViewHolder {
        TextView name_multi;
        EditText edit_multi;
        RelativeLayout layout;
        PerDetail bean;

        OneHolder(View itemView) {
            super(itemView);
            name_multi = (TextView) itemView.findViewById(R.id.zero_l_name);
            edit_multi = (EditText) itemView.findViewById(R.id.zero_l_edit);
            layout = (RelativeLayout) itemView.findViewById(R.id.zero_l_layout);
            edit_multi.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    int max = (int) ConvertObjtect.getInstance().getFloat(bean.getMax());
                    // Same length cap as the single-line "text" case; a max of 0 means unlimited
                    // length.
                    if (max != 0)
                        if (str.length() > max)
                            s.delete(max, str.length());
                    bean.setValue(s.toString());
                }

            });
        }
    }

    private class TwoHolder extends RecyclerView.ViewHolder {
        PerDetail bean;
        AppCompatTextView name, value;
        AppCompatImageView tag;
        RelativeLayout layout;
        int index;

        TwoHolder(View itemView) {
            super(itemView);
            name = (AppCompatTextView) itemView.findViewById(R.id.personnel_one_name);
            tag = (AppCompatImageView) itemView.findViewById(R.id.personnel_one_tag);
            value = (AppCompatTextView) itemView.findViewById(R.id.personnel_one_value);
            layout = (RelativeLayout) itemView.findViewById(R.id.personnel_one_layout);
            // Dispatch depends only on the bean's view type, not on canedit: 2 opens
            // PersonnelTagActivity with the bean and row index under request code 1101, 3 and 4 go
            // to ChioceInter when one is set, and any other type does nothing.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (bean.getView_type()) {
                        case 2:
                            Intent intent = new Intent(mContext, PersonnelTagActivity.class);
                            intent.putExtra("object_tag", bean);
                            // index is the adapter position stored at the last bind, sent along so
                            // the returned result can be matched to this row.
                            intent.putExtra("index", index);
                            mContext.startActivityForResult(intent, 1101);
                            break;
                        case 3:
                            if (chioceInter != null)
                                chioceInter.chioceDate(index, bean);
                            break;
                        case 4:
                            if (chioceInter != null)
                                chioceInter.chioceDateAndTime(index, bean);
                            break;
                    }
                }
            });
        }
    }

    private class ThreeHolder extends RecyclerView.ViewHolder {
        PerDetail bean;
        TextView layout;
        FlowLayout flow;
        AppCompatImageView tag;
        int index;

        ThreeHolder(View itemView) {
            super(itemView);
            flow = (FlowLayout) itemView.findViewById(R.id.personnel_three_flow_layout);
            layout = (TextView) itemView.findViewById(R.id.personnel_three_layout);
            tag = (AppCompatImageView) itemView.findViewById(R.id.personnel_three_tag);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editable rows open PersonnelListActivity for a result under request code
                    // 1202 and pass main_id; read-only rows open it without a result, and only
                    // when the bean's subset is non-empty, otherwise a toast naming the property
                    // is shown.
                    if (bean.getCanedit().equals("true")) {
                        Intent intent = new Intent(mContext, PersonnelListActivity.class);
                        intent.putExtra("object_tag", bean);
                        intent.putExtra("id_tag", main_id);
                        mContext.startActivityForResult(intent, 1202);
                    } else {
                        if (StringJudge.isEmpty(bean.getSubset())) {
                            Toast.makeText(mContext, "暂无" + bean.getPropertyname(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(mContext, PersonnelListActivity.class);
                        intent.putExtra("object_tag", bean);
                        mContext.startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Rebuilds a FlowLayout with one key/value view per PerValue; existing children are removed
     * first, so repeated calls on the same layout do not pile up entries.
     */
    public void setChild(List<PerValue> valueList, FlowLayout flowLayout) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        if (flowLayout.getChildCount() != 0) {
            flowLayout.removeAllViews();
        }
        for (int i = 0; i < valueList.size(); i++) {
            View view = mInflater.inflate(R.layout.personnel_flow_layout, flowLayout, false);
            TextView tv = (TextView) view.findViewById(R.id.personnel_key);
            TextView tv2 = (TextView) view.findViewById(R.id.personnel_value);
            tv.setText(StringUtils.getTextJoint("%1$s", valueList.get(i).getValuetitle()));
            tv2.setText(StringUtils.getTextJoint("%1$s", valueList.get(i).getValuecontent()));
            flowLayout.addView(view);
        }
    }
}
