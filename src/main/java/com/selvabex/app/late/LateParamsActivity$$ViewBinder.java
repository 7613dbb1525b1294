/*
 * Wires up LateParamsActivity's views after the base class's bindings. The start and end TextViews
 * are looked up, stored in start_txt and end_txt, and wired to setStart and setEnd; the
 * late_params_all view is wired to setAll. unbind clears the two fields.
 */
package com.selvabex.app.late;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class LateParamsActivity$$ViewBinder<T extends LateParamsActivity> extends BaseActivity$$ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T t, Object source) {
        super.bind(finder, t, source);
        // findRequiredView fails if the view is absent, and the description names the field and
        // method for that error.
        View view = (View) finder.findRequiredView(source, R.id.late_params_start, "field 'start_txt' and method 'setStart'");
        t.start_txt = (TextView) finder.castView(view, R.id.late_params_start, "field 'start_txt'");
        // DebouncingOnClickListener drops a click that comes right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                t.setStart();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.late_params_end, "field 'end_txt' and method 'setEnd'");
        t.end_txt = (TextView) finder.castView(view, R.id.late_params_end, "field 'end_txt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                t.setEnd();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.late_params_all, "method 'setAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                t.setAll();
            }
        });
    }

    public void unbind(T t) {
        super.unbind(t);
        t.start_txt = null;
        t.end_txt = null;
    }
}
