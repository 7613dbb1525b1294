package com.selvabex.base.fragment;

import butterknife.ButterKnife;

/**
 * The base fragment binds no views of its own; the fragments' binders extend this one and call
 * super first.
 */
public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void unbind(T target) {
  }
}
