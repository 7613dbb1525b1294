/*
 * Binds the views of SActivity by resource id and wires its two click handlers. bind looks up four
 * required views in source, casts each into a field of the target, and gives the send-code and
 * commit views debounced listeners that call setSendcode and setBtn. unbind releases the base
 * class's bindings first, then sets the four fields to null. The field and method names in the
 * description strings appear in the error raised when a view is missing.
 */
package com.selvabex.app.personnel;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class SActivity$$ViewBinder<T extends SActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base class binds its own views first, so the inherited fields are set before this
        // class's fields.
        super.bind(finder, target, source);
        target.code_edit= (EditText) finder.castView((View) finder.findRequiredView(source, R.id.forget_code, "field 'code_edit'"), R.id.forget_code, "field 'code_edit'");
        // This one view serves both as the sendcode field and as the click target for setSendcode,
        // so the lookup is done once and reused.
        View view = (View) finder.findRequiredView(source, R.id.send_code, "field 'sendcode' and method 'setSendcode'");
        target.sendcode= (TextView) finder.castView(view, R.id.send_code, "field 'sendcode'");
        // A debouncing listener ignores a repeat click that arrives before the previous click has
        // been handled, so one rapid double tap sends only one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSendcode();
            }
        });
        target.phone_number= (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.forget_phone, "field 'phone_number'"), R.id.forget_phone, "field 'phone_number'");
        // Same pattern as above: the commit view is stored in btn and also triggers setBtn.
        View view2 = (View) finder.findRequiredView(source, R.id.forget_commit_btn, "field 'btn' and method 'setBtn'");
        target.btn= (TextView) finder.castView(view2, R.id.forget_commit_btn, "field 'btn'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtn();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // After unbind these fields are null, which is why the countdown callbacks in SActivity
        // check sendcode for null before using it.
        target.code_edit =null;
        target.sendcode=null;
        target.phone_number=null;
        target.btn=null;
    }
}
