/*
 * Shows a list of SaveItem form fields in a RecyclerView and picks a row layout from each item's
 * view type. Type 0 rows are inline EditTexts. Types 2, 3 and 4 share one row that opens a list
 * picker, a date picker or a date-time picker when tapped, and type 15 uses the same row for
 * display only. Each holder keeps the SaveItem it is bound to and writes the user's input back
 * through setTitle, so the list returned by getDataList holds the form's current values. Picker
 * callbacks call notifyItemChanged with the holder's stored index so that onBindViewHolder redraws
 * the row from the new title.
 */
package com.selvabex.app.personnel.adapter;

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

import com.selvabex.app.personnel.PersonnelSaveItemActivity;
import com.selvabex.app.personnel.bean.SaveItem;
import com.selvabex.dialog.CPWListView;
import com.selvabex.dialog.ConfirmDateAndTimeWindow;
import com.selvabex.dialog.ConfirmDateWindow;
import com.selvabex.dialog.ConfirmEditWindow;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.tool_textwatcher.MyWatcher;

import java.util.ArrayList;
import java.util.List;

public class PerSaveItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Starts empty. Rows edit these SaveItem objects in place.
     */
    private List<SaveItem> dataList ;
    private PersonnelSaveItemActivity mContext ;
    private int loadState = 2 ;
    private int heigh ;

    /**
     * Swaps the list by reference and does not refresh the adapter, so the caller has to notify it
     * afterwards.
     */
    public void setDataList(List<SaveItem> dataList) {
        this.dataList = dataList;
    }

    public List<SaveItem> getDataList() {
        return dataList;
    }

    public PerSaveItemAdapter(PersonnelSaveItemActivity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>() ;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own view type drives layout choice, and onCreateViewHolder handles only 0, 2,
        // 3, 4 and 15.
        return dataList.get(position).getView_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2, 3, 4 and 15 inflate the same layout into a TwoHolder, and they differ only in
        // the click handler and in whether the arrow is shown.
        if (viewType == 2){//点击下拉选框
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_two, parent, false);
            return new TwoHolder(view) ;
        }else if (viewType == 3){//点击选择日期
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_two, parent, false);
            return new TwoHolder(view) ;
        }else if (viewType == 4){//点击选择日期时间
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_two, parent, false);
            return new TwoHolder(view) ;
        }else if (viewType == 15){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_two, parent, false);
            return new TwoHolder(view) ;
        }else if (viewType == 0){//直接编辑EditText
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personnel_zero, parent, false);
            return new ZeroHolder(view) ;
        }
        // An item with any other view type gets null instead of a holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof TwoHolder){
            TwoHolder twoHolder = (TwoHolder)holder ;
            twoHolder.bean = dataList.get(position) ;
            // Picker callbacks use this stored position when they call notifyItemChanged, so the
            // row redraws with the title they just set.
            twoHolder.index = position ;
            // The options of the item bound before are split again for this one.
            twoHolder.list = null ;
            twoHolder.name.setText(twoHolder.bean.getPropertyname());

            // An empty title shows a gray "please select <name>" prompt, and a set title is shown
            // in the normal text colour.
            if (StringJudge.isEmpty(twoHolder.bean.getTitle())){
                twoHolder.value.setText(StringUtils.getTextJoint("请选择%1$s", twoHolder.bean.getPropertyname()));
                twoHolder.value.setTextColor(ColorRgbUtil.getGrayText());
            }else {
                twoHolder.value.setText(twoHolder.bean.getTitle());
                twoHolder.value.setTextColor(ColorRgbUtil.getBaseText());
            }

            // Only the colours change for non-editable rows, and the click handler does not check
            // canedit.
            if (twoHolder.bean.getCanedit().equals("false")){
                twoHolder.tag.setColorFilter(ColorRgbUtil.getGrayText());
                twoHolder.name.setTextColor(ColorRgbUtil.getGrayText());
            }else {
                twoHolder.name.setTextColor(ColorRgbUtil.getBaseThemeColor());
                twoHolder.tag.setColorFilter(ColorRgbUtil.getBaseThemeColor());
            }

            // A required field gets an asterisk and a tab in front of its name.
            if (twoHolder.bean.getRequired().equals("true")){
                twoHolder.name.setText(StringUtils.getTextJoint("%1$s\t%2$s", "*", twoHolder.bean.getPropertyname()));
            }else {
                twoHolder.name.setText(twoHolder.bean.getPropertyname());
            }

            // Type 15 has no case in the click switch, so hiding the arrow matches a row that does
            // nothing on tap.
            if (twoHolder.bean.getView_type() == 15){
                twoHolder.tag.setVisibility(View.GONE);
            }else {
                twoHolder.tag.setVisibility(View.VISIBLE);
            }
        }
        if (holder instanceof ZeroHolder){
            ZeroHolder zeroHolder = (ZeroHolder) holder ;
            // The bean is assigned before setText because setText fires the watcher, which writes
            // the possibly trimmed text into whichever bean the holder holds at that moment.
            zeroHolder.bean = dataList.get(position) ;
            if (zeroHolder.bean.getRequired().equals("true")){
                zeroHolder.name_single.setText(StringUtils.getTextJoint("%1$s\t%2$s", "*", zeroHolder.bean.getPropertyname()));
            }else {
                zeroHolder.name_single.setText(zeroHolder.bean.getPropertyname());
            }
            // The text is cleared because a recycled EditText still holds the previous item's
            // text, which would otherwise stay on screen.
            if (StringJudge.isEmpty(zeroHolder.bean.getTitle())){
                zeroHolder.edit_singe.setHint("请填写"+ zeroHolder.bean.getPropertyname());
                zeroHolder.edit_singe.setText("");
            }else {
                zeroHolder.edit_singe.setText(zeroHolder.bean.getTitle()+"");
            }
            // "text" allows any text, while "mobile" and "number" allow digits only. Any other
            // type, "decimal" included, allows digits with a decimal point.
            switch (zeroHolder.bean.getType()){
                case "text" :
                    zeroHolder.edit_singe.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "mobile" :
                case "number" :
                    zeroHolder.edit_singe.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                default: zeroHolder.edit_singe.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            }

        }

    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    //点击下拉选框
    private class TwoHolder extends RecyclerView.ViewHolder{

        /**
         * This is the item the row currently shows. Every popup callback reads it when it fires,
         * so a recycled holder's dialogs act on the new item.
         */
        SaveItem bean ;
        ConfirmDateWindow datedialog ;
        ConfirmDateAndTimeWindow dateAndtime ;
        int index ;
        private CPWListView cpwListView ;
        private ConfirmEditWindow confirmEdit ;
        /**
         * Holds the cached options for the list picker. The list popup's callback indexes into it.
         */
        List<String> list ;

        AppCompatTextView name,value ;
        AppCompatImageView tag ;
        RelativeLayout layout ;

        /**
         * Each holder builds and owns its four popups once, so they are reused across every item
         * the holder is bound to.
         */
        TwoHolder(View itemView) {
            super(itemView);
            initCPWLDialog() ;
            initDateDialog();
            initEditDialog();
            initDialog();
            name = (AppCompatTextView) itemView.findViewById(R.id.personnel_one_name);
            tag = (AppCompatImageView) itemView.findViewById(R.id.personnel_one_tag);
            value = (AppCompatTextView) itemView.findViewById(R.id.personnel_one_value);
            layout = (RelativeLayout) itemView.findViewById(R.id.personnel_one_layout);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch runs on the bound item's type at tap time. Types 0 and 15 and
                    // unknown types fall through without opening anything.
                    switch (bean.getView_type()){
                        case 2 : //点击下拉选框
                            mContext.closeKeyWord();
                            // The option list is split on commas on the first tap and reused on
                            // later taps, until the holder is bound to another item.
                            if (StringJudge.isEmpty(list)){
                                list = StringUtils.getListToString(bean.getItem(), ",") ;
                                cpwListView.setDatas(list);
                                mContext.closeKeyWord();
                                cpwListView.showAtCenter() ;
                            }else {
                                cpwListView.setDatas(list);
                                cpwListView.showAtCenter() ;
                            }
                            break;
                        case 3 : //点击选择日期
                            mContext.closeKeyWord();
                            datedialog.showAtBottom() ;
                            break;
                        case 4 : //点击选择日期时间
                            mContext.closeKeyWord();
                            dateAndtime.showAtBottom() ;
                            break;
                    }
                }
            });
        }
        /**
         * This free-text dialog opens after the "其他" option is picked from the list. Confirming it
         * stores the typed text as the title and redraws the row.
         */
        private void initEditDialog() {
            confirmEdit = new ConfirmEditWindow(mContext) ;
            confirmEdit.setOnPopClickListenner(new ConfirmEditWindow.OnPopClickListenner() {
                @Override
                public void onClick(EditText item) {
                    bean.setTitle(item.getText().toString());
                    notifyItemChanged(index,bean);
                }
            }) ;
        }

        private void initCPWLDialog() {
            cpwListView = new CPWListView(mContext) ;
            cpwListView.setOnPopClickListenner(new CPWListView.OnPopClickListenner() {
                @Override
                public void onClick(int position) {
                    // The list pick sets the row text directly rather than through a rebind, so
                    // the row shows the choice at once.
                    value.setText(list.get(position));
                    value.setTextColor(ColorRgbUtil.getBaseText());
                    // After "其他" is picked, the title stays empty until the edit dialog is
                    // confirmed. A rebind before that shows the prompt again, even though the row
                    // currently reads "其他".
                    if (list.get(position).equals("其他")) {
                        bean.setTitle("");
                        confirmEdit.setTitle_s("其他","请填写" + bean.getPropertyname(),"确定");
                        // The 500 ms delay lets the dismiss call below run first, so the edit
                        // dialog opens after the list popup has closed.
                        value.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                confirmEdit.showAtCenter();
                            }
                        },500);
                    }else bean.setTitle(list.get(position));
                    cpwListView.dismiss();
                }
            });
        }

        /**
         * The Set button stores the picker's time string as the title, redraws the row and closes
         * the popup. Cancel only closes it, and the title stays unchanged.
         */
        private void initDialog() {
            dateAndtime = new ConfirmDateAndTimeWindow(mContext);
            dateAndtime.setCancelName("取消");
            dateAndtime.setOnPopClickListenner(new ConfirmDateAndTimeWindow.OnPopClickListenner() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.cancel:
                            dateAndtime.dismiss();
                            break ;
                        case R.id.set:
                            bean.setTitle(dateAndtime.getTime());
                            notifyItemChanged(index,bean);
                            dateAndtime.dismiss();
                            break ;
                    }
                }
            }) ;
        }

        /**
         * This date-only picker works like the date-time one, storing its time string as the title
         * on Set.
         */
        private void initDateDialog() {
            datedialog = new ConfirmDateWindow(mContext) ;
            datedialog.setCancelName("取消");
            datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.cancel:
                            datedialog.dismiss();
                            break ;
                        case R.id.set:
                            bean.setTitle(datedialog.getTime());
                            notifyItemChanged(index,bean);
                            datedialog.dismiss();
                            break ;
                    }
                }
            }) ;
        }
    }

    //可以直接编辑
    private class ZeroHolder extends RecyclerView.ViewHolder{
        SaveItem bean ;
        TextView name_single ;
        EditText edit_singe ;
        RelativeLayout layout ;
        ZeroHolder(View itemView) {
            super(itemView);
            name_single = (TextView) itemView.findViewById(R.id.zero_text_name);
            edit_singe = (EditText) itemView.findViewById(R.id.zero_text_edit);
            layout = (RelativeLayout) itemView.findViewById(R.id.zero_layout);
            // Deleting from the Editable inside afterTextChanged fires this watcher again on the
            // shortened text, which then passes the check and is saved.
            edit_singe.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString() ;
                    // The max is parsed as a float and truncated to an int, and a result of 0
                    // turns off both limits below.
                    int max = (int) ConvertObjtect.getInstance().getFloat(bean.getMax()) ;
                    switch (bean.getType()){
                        case "text" :
                            // For text, max is a character limit. With max 5, typing "abcdef" cuts
                            // the text back to "abcde".
                            if (max != 0 && text.length() > max) editable.delete(max,text.length());
                            bean.setTitle(editable.toString());
                            break ;
                        case "number" :
                            // For numbers, max is a value ceiling, and going over it removes the
                            // last typed digit. With max 100, typing "150" leaves "15".
                            if (max != 0 && ConvertObjtect.getInstance().getInt(text) > max) editable.delete(text.length() - 1,text.length());
                            bean.setTitle(editable.toString());
                            break ;
                        // Mobile and decimal values are saved without a limit. A type outside
                        // these four cases never updates the title.
                        case "mobile" :
                            bean.setTitle(editable.toString());
                            break ;
                        case "decimal" :
                            bean.setTitle(editable.toString());
                            break ;
                    }
                }
            });
        }
    }
}
