/*
 * Renders a RecyclerView list of DoBean entries where position 0 is a top form row and every later
 * position is a selectable entry row. Tapping an entry's name makes it the only selected entry and
 * sets the top bean's is_can flag, which decides whether the top row's layout is shown. The top
 * row writes typed text into its bean's content and wires a MultiPictureView: add taps go to the
 * Pic callback set through setPic, and picture taps open SingePicShowActivity. The adapter keeps
 * the caller's list reference, so bean changes made here are visible through getData.
 */
package com.selvabex.app.maintainnew.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.maintainnew.bean.DoBean;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.tool_textwatcher.MyWatcher;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MaintianDoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DoBean> dataList;
    private boolean is_can = false;
    private Activity mContext;
    private final int TYPE_ITEM = 1;
    private final int TYPE_TOP = 3;
    private final int TYPE_FOOTER = 2;
    private int loadState = TYPE_FOOTER;
    /**
     * Null until setPic is called; add taps on the picture view are ignored while it is null.
     */
    public Pic pic;
    /**
     * The list must hold the top row's bean at index 0, because position 0 is bound as the top row
     * and the click handler reads dataList.get(0) as that bean.
     */
    public MaintianDoAdapter(Activity mContext, List<DoBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }
    /**
     * Only swaps the reference and does not notify, so the caller must refresh the view
     * afterwards.
     */
    public void setDataList(List<DoBean> dataList){
        this.dataList=dataList;
    }
    public List<DoBean>getData(){
        return dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any other view type, but getItemViewType only ever returns TYPE_TOP or
        // TYPE_ITEM.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.maintain_do_top, parent, false);
            holder = new TopHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.maintain_do_item, parent, false);
            holder = new RecyclerViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder gridHolder = (RecyclerViewHolder) holder;
            // The bound bean is kept on the holder so the click listener, set up once in the
            // constructor, acts on whichever entry the recycled row currently shows.
            gridHolder.bean = dataList.get(position);
            gridHolder.name.setText(gridHolder.bean.getName());
            // Both branches set visibility and colour because holders are reused and would
            // otherwise keep the previous row's state.
            if (gridHolder.bean.isSelceted()) {
                gridHolder.type.setVisibility(View.VISIBLE);
                gridHolder.name.setTextColor(ColorRgbUtil.getBaseThemeColor());
            } else {
                gridHolder.type.setVisibility(View.GONE);
                gridHolder.name.setTextColor(ColorRgbUtil.getGrayText());
            }
        }
        if (holder instanceof TopHolder) {
            TopHolder topHolder = (TopHolder) holder;
            // The top row's layout follows the is_can flag that the entry click handler writes
            // onto this same bean.
            topHolder.bean = dataList.get(position);
            if (topHolder.bean.isIs_can()) {
                topHolder.layout.setVisibility(View.VISIBLE);
            } else {
                topHolder.layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the top row, so a list of 3 beans shows the top row plus 2 entries.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        }
        return TYPE_ITEM;
    }

    public void setLoadState(int loadState) {
        // A full refresh follows every call.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        DoBean bean;
        TextView name, type;

        RecyclerViewHolder(View view) {
            super(view);
            type = (TextView) view.findViewById(R.id.maintian_type);
            name = (TextView) view.findViewById(R.id.maintian_name);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A hidden type label means the row is bound as unselected, so this branch
                    // selects it.
                    if (type.getVisibility() == View.GONE) {
                        // Clearing every bean, the top bean included, keeps at most one entry
                        // selected.
                        for (DoBean bean : dataList) {
                            bean.setSelceted(false);
                        }
                        bean.setSelceted(true);
                        // the top row shows the extra fields only when a non-user entry is chosen
                        DoBean top_bean = dataList.get(0);
                        // getType must not be null here or equals throws; for example, choosing an
                        // entry of type "user" hides the top layout and any other type shows it.
                        if (bean.getType().equals("user")) {
                            top_bean.setIs_can(false);
                        } else {
                            top_bean.setIs_can(true);
                        }
                        // The full refresh rebinds the previously selected row to grey and the top
                        // row to its new layout visibility.
                        notifyDataSetChanged();
                    } else {
                        // Deselecting updates only this row's views directly and leaves the top
                        // bean's is_can unchanged, so the top layout keeps its last visibility.
                        bean.setSelceted(false);
                        name.setTextColor(ColorRgbUtil.getGrayText());
                        type.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void showDialog() {

    }

    private class TopHolder extends RecyclerView.ViewHolder {
        MultiPictureView multi;
        EditText top_content;
        CheckBox is_out;
        LinearLayout layout;
        DoBean bean;

        TopHolder(View view) {
            super(view);
            top_content = (EditText) view.findViewById(R.id.edit_edit_text);
            is_out = (CheckBox) view.findViewById(R.id.do_is_out_money_checkbox);
            layout = (LinearLayout) view.findViewById(R.id.do_is_out_money_layout);
            multi = (MultiPictureView) view.findViewById(R.id.maintian_do_mult);
            // Every edit is copied into the top bean's content; binding never sets the text, so
            // the field keeps what the user typed.
            top_content.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    bean.setContent(s.toString());
                }

            });
            // The checked state is only logged and is not written to the bean.
            is_out.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Logger.e("zxx", "onCheckedChanged: " + isChecked);
                }
            });
            initAbsListView(multi);
        }
    }

    /**
     * The delete callback removes the tapped picture at its position, and the item callback passes
     * the tapped entry's string to the viewer under the key album_singe_uri.
     */
    private void initAbsListView(final MultiPictureView add_mult) {
        add_mult.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(View view) {
                Logger.e("zxx", "onAddClick: ");
                // The view itself is handed to the host so it can add the chosen pictures to this
                // same widget.
                if(pic!=null) {
                    pic.add(add_mult);
                }
            }
        });
        add_mult.setClickable(false);
        add_mult.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int position) {
                add_mult.removeItem(position, true);
            }
        });
        add_mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<String> list) {
                Logger.e("zxx", "onItemClicked: " + position);
                Intent intent = new Intent(mContext, SingePicShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("album_singe_uri", list.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
    public void setPic(Pic pic){
        this.pic=pic;
    }
    /**
     * Implemented by the host to respond when the top row's add button is tapped.
     */
    public interface Pic{
        public void add(MultiPictureView add_mult);
    }
}
