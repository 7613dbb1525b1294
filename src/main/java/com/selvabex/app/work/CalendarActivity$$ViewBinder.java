/*
 * Connects CalendarActivity's annotated fields and click methods to its views. bind first lets the
 * base binder handle the inherited bindings. It then looks up the pager and month label and
 * assigns them to the target's fields. It also sets the previous-month and next-month buttons to
 * call setBtnPreMonth and setBtnNextMonth. unbind clears the two fields after the base unbind.
 */
package com.selvabex.app.work;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class CalendarActivity$$ViewBinder<T extends CalendarActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The description string appears in ButterKnife's error if the required view is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.vp_calendar, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_calendar, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tvCurrentMonth, "field 'monthText'");
        target.monthText = finder.castView(view, R.id.tvCurrentMonth, "field 'monthText'");
        view = finder.findRequiredView(source, R.id.btnPreMonth, "method 'setBtnPreMonth'");
        // A DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a quick double tap moves only one month.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setBtnPreMonth();
            }
        });
        view = finder.findRequiredView(source, R.id.btnNextMonth, "method 'setBtnNextMonth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setBtnNextMonth();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the fields are cleared here; the click listeners stay attached to their views.
        target.mViewPager = null;
        target.monthText = null;
    }
}
