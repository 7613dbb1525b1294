/*
 * Binds and releases AfficheActivity's fail_bg field for ButterKnife. bind runs the base binding
 * first, then finds the required fail_load_bg view in source and casts it to LinearLayout into
 * target.fail_bg. unbind clears that field after the base unbind.
 */
package com.selvabex.app.affice;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class AfficheActivity$$ViewBinder<T extends AfficheActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fail_load_bg, "field 'fail_bg'");
    target.fail_bg = (LinearLayout) finder.castView(view, R.id.fail_load_bg, "field 'fail_bg'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.fail_bg = null;
  }
}
