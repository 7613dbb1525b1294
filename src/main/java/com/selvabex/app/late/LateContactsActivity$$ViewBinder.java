/*
 * Wires the search_tv view of LateContactsActivity to its setSearch method through a debouncing
 * click listener, after the superclass has done its own binding; unbind only delegates to the
 * superclass.
 */
package com.selvabex.app.late;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class LateContactsActivity$$ViewBinder<T extends LateContactsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView is given the method name so a missing view can be reported against
    // setSearch.
    view = finder.findRequiredView(source, R.id.search_tv, "method 'setSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.setSearch();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
