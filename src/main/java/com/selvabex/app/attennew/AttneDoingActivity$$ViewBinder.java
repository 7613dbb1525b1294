/*
 * Connects the seven views of the leave-handling screen to its fields after the base binder runs,
 * and sends clicks on the approve and reject texts to setDoYes and setDoNo. bind looks up each
 * view by id as required, casts it and stores it. unbind runs the base unbind and nulls the same
 * seven fields. The layout must contain every id, because a missing one makes its lookup fail.
 */
package com.selvabex.app.attennew;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class AttneDoingActivity$$ViewBinder<T extends com.selvabex.app.attennew.AttneDoingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.edit_edit_text, "field 'edit_content'");
    target.edit_content = finder.castView(view, R.id.edit_edit_text, "field 'edit_content'");
    view = finder.findRequiredView(source, R.id.atten_admin_mult, "field 'add_mult'");
    target.add_mult = finder.castView(view, R.id.atten_admin_mult, "field 'add_mult'");
    view = finder.findRequiredView(source, R.id.atten_do_yes, "field 'do_yes' and method 'setDoYes'");
    target.do_yes = finder.castView(view, R.id.atten_do_yes, "field 'do_yes'");
    // The debounced listener drops clicks that follow in quick succession, so one tap sets the
    // choice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setDoYes();
      }
    });
    view = finder.findRequiredView(source, R.id.atten_do_no, "field 'do_no' and method 'setDoNo'");
    target.do_no = finder.castView(view, R.id.atten_do_no, "field 'do_no'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setDoNo();
      }
    });
    // The check icons and do_yes_layout get no click handler; only the two text views react to
    // taps.
    view = finder.findRequiredView(source, R.id.atten_do_yes_icon, "field 'icon_yes'");
    target.icon_yes = finder.castView(view, R.id.atten_do_yes_icon, "field 'icon_yes'");
    view = finder.findRequiredView(source, R.id.atten_do_no_icon, "field 'icon_no'");
    target.icon_no = finder.castView(view, R.id.atten_do_no_icon, "field 'icon_no'");
    view = finder.findRequiredView(source, R.id.atten_do_yes_layout, "field 'do_yes_layout'");
    target.do_yes_layout = finder.castView(view, R.id.atten_do_yes_layout, "field 'do_yes_layout'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.edit_content = null;
    target.add_mult = null;
    target.do_yes = null;
    target.do_no = null;
    target.icon_yes = null;
    target.icon_no = null;
    target.do_yes_layout = null;
  }
}
