/*
 * Connects LateAddActivity's layout to its fields and click handlers. It first runs the base
 * binder, then fills the add_time and names fields and wires the name row and time row to
 * setAddName and setAddTime. unbind clears the same two fields after the base unbind.
 */
package com.selvabex.app.late;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class LateAddActivity$$ViewBinder<T extends LateAddActivity> extends BaseActivity$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView fails with an exception naming the field if the id is missing from the
    // layout.
    target.add_time = finder.castView((View)finder.findRequiredView(source, R.id.late_add_time, "field 'add_time'"), R.id.late_add_time, "field 'add_time'");
    target.names = finder.castView((View)finder.findRequiredView(source, R.id.late_add_names, "field 'names'"), R.id.late_add_names, "field 'names'");
    View view;
    view = (View)finder.findRequiredView(source, R.id.late_add_name_layout, "method 'setAddName'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so the contacts screen or date dialog is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setAddName();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.late_add_time_layout, "method 'setAddTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setAddTime();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields keeps the activity from holding views after unbinding.
    target.add_time = null;
    target.names = null;
  }
}
