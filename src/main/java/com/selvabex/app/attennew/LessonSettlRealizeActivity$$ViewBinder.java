/*
 * Stores the date text view in the time field and sends clicks on the separate
 * salary_lesson_settl_realize_time view to setChoice, which opens the date picker. unbind clears
 * time after the base unbind.
 */
package com.selvabex.app.attennew;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class LessonSettlRealizeActivity$$ViewBinder<T extends com.selvabex.app.attennew.LessonSettlRealizeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.salary_lesson_settl_realize_time_tv, "field 'time'");
    target.time = finder.castView(view, R.id.salary_lesson_settl_realize_time_tv, "field 'time'");
    // The clickable view is looked up as required but kept in no field, so unbind has nothing of
    // it to clear.
    view = finder.findRequiredView(source, R.id.salary_lesson_settl_realize_time, "method 'setChoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setChoice();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.time = null;
  }
}
