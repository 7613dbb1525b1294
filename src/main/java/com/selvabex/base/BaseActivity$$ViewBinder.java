package com.selvabex.base;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.paoxiaobenbu.R;

/**
 * Binds the views every screen may have: the title bar, when the layout holds one with id toolbar.
 * The binders of the screens extend this one and call super first.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
