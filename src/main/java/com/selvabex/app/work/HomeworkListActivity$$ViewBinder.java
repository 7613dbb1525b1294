/*
 * Binds three views of HomeworkListActivity after the base binder has run. Each view is assigned
 * to its field and given a click that calls the matching activity method, and unbind clears the
 * same fields.
 */
package com.selvabex.app.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class HomeworkListActivity$$ViewBinder<T extends HomeworkListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the layout lacks this id. The
    // DebouncingOnClickListener ignores extra taps in quick succession, so one tap calls
    // setTvCurrentMonth once.
    view = (View) finder.findRequiredView(source, R.id.tvCurrentMonth, "field 'date_tv' and method 'setTvCurrentMonth'");
    target.date_tv = (TextView) finder.castView(view, R.id.tvCurrentMonth, "field 'date_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTvCurrentMonth();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnNextMonth, "field 'btnNextMonth' and method 'setBtnNextMonth'");
    target.btnNextMonth = (ImageView) finder.castView(view, R.id.btnNextMonth, "field 'btnNextMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnNextMonth();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnPreMonth, "field 'btnPreMonth' and method 'setBtnPreMonth'");
    target.btnPreMonth = (ImageView) finder.castView(view, R.id.btnPreMonth, "field 'btnPreMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnPreMonth();
      }
    });
  }

  /**
   * Fields are cleared after the base unbind so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.date_tv = null;
    target.btnNextMonth = null;
    target.btnPreMonth = null;
  }
}
