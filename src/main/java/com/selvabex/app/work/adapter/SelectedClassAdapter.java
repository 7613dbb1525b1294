/*
 * Shows the classes already chosen, each cell labelled with grade name plus class name and always
 * drawn in the selected style. Tapping a cell deselects that class: its flag is cleared and it is
 * removed from the shared Variables.selectedClassList, then this adapter redraws.
 */
package com.selvabex.app.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selvabex.base.Variables;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.SchoolClass;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class SelectedClassAdapter extends AbstractAdapter<SchoolClass> {

    public SelectedClassAdapter(Context context, List<SchoolClass> datas) {
        super(context, datas);
    }

    @Override
    public void renderData(int position, DataViewHolder holder,
                              List<SchoolClass> datas) {
        SchoolClass clas = datas.get(position);
        TextView view = holder.getView(TextView.class, R.id.class_tv);
        // Names are joined with no separator, e.g. grade "G1" and class "C2" display as "G1C2".
        view.setText(clas.getGradename() + clas.getClassname());
        // No branch on isSelected: every item here is treated as selected.
        view.setBackgroundResource(R.drawable.work_shape_classsel_item_bg_p);
        view.setTextColor(Color.WHITE);
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.work_class_select_gv_adp_item;
        resInfo.initIds = new int[]{R.id.class_tv};
        resInfo.listnnerIds = new int[]{R.id.class_tv};
        return resInfo;
    }

    @Override
    public void onInnerClick(View view, int position, List<SchoolClass> list, DataViewHolder holder) {
        SchoolClass clas = list.get(position);
        // Clearing the flag matters because the same SchoolClass object is styled by
        // ClassSelectGvAdapter from isSelected.
        clas.setSelected(false);
        Variables.selectedClassList.remove(clas);
        // Redraws from this adapter's own list; the removed row disappears only if that list no
        // longer holds the class.
        notifyDataSetChanged();
        super.onInnerClick(view, position, list, holder);
    }
}
