/*
 * Binds the favorites screen's fail_load_bg layout into the activity's fail_bg field after the
 * parent binder's bindings, and clears that field again on unbind.
 */
package com.selvabex.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class FavoriteNewsActivity$$ViewBinder<T extends FavoriteNewsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description if the layout has no fail_load_bg view.
    view = finder.findRequiredView(source, R.id.fail_load_bg, "field 'fail_bg'");
    target.fail_bg = finder.castView(view, R.id.fail_load_bg, "field 'fail_bg'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.fail_bg = null;
  }
}
