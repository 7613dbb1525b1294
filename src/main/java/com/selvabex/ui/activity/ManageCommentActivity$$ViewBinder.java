/*
 * Binds and unbinds the views ManageCommentActivity adds to its base class: bind finds the
 * required fail_load_bg layout and stores it in fail_bg after the base binding, and unbind clears
 * that field after the base unbinding.
 */
package com.selvabex.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class ManageCommentActivity$$ViewBinder<T extends ManageCommentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.fail_bg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fail_load_bg, "field 'fail_bg'"), R.id.fail_load_bg, "field 'fail_bg'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.fail_bg = null;
  }
}
