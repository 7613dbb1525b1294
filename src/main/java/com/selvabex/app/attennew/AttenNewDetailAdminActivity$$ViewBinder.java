/*
 * Connects the leave-detail admin screen's five views to its fields once the base binder has bound
 * its own, and routes clicks on three of them to setDoChioce, setDoAtten and setChioceLader. bind
 * finds each view by id, casts it to the field's type and stores it. unbind runs the base unbind
 * and then nulls the same five fields. bind needs the content view already set, since every lookup
 * here is required.
 */
package com.selvabex.app.attennew;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class AttenNewDetailAdminActivity$$ViewBinder<T extends com.selvabex.app.attennew.AttenNewDetailAdminActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A required lookup fails, citing the quoted field, when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.maintiain_detail_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.maintiain_detail_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.maintiain_detail_bottom, "field 'layout'");
    target.layout = finder.castView(view, R.id.maintiain_detail_bottom, "field 'layout'");
    view = finder.findRequiredView(source, R.id.atten_admin_do_choice, "field 'do_chioce' and method 'setDoChioce'");
    target.do_chioce = finder.castView(view, R.id.atten_admin_do_choice, "field 'do_chioce'");
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a double tap
    // starts the child screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setDoChioce();
      }
    });
    view = finder.findRequiredView(source, R.id.atten_admin_do, "field 'do_atten' and method 'setDoAtten'");
    target.do_atten = finder.castView(view, R.id.atten_admin_do, "field 'do_atten'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setDoAtten();
      }
    });
    view = finder.findRequiredView(source, R.id.atten_admin_choice_lader, "field 'lader_do' and method 'setChioceLader'");
    target.lader_do = finder.castView(view, R.id.atten_admin_choice_lader, "field 'lader_do'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setChioceLader();
      }
    });
  }

  /**
   * Nulls exactly the five fields that bind set, after the base class has cleared its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
    target.layout = null;
    target.do_chioce = null;
    target.do_atten = null;
    target.lader_do = null;
  }
}
