/*
 * Wires the about screen's views to its activity once the base binding has run. It finds the
 * version text view and stores it in the activity's field. It attaches click listeners that pass
 * taps on the privacy and agreement views to setPrivate and setAgreement. unbind clears the stored
 * field after the base unbind.
 */
package com.selvabex.app;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.version, "field 'version_tv'");
    target.version_tv = finder.castView(view, R.id.version, "field 'version_tv'");
    view = finder.findRequiredView(source, R.id.version_private, "method 'setPrivate'");
    // DebouncingOnClickListener ignores a click that follows too quickly on the previous one, so a
    // fast double tap calls the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPrivate();
      }
    });
    view = finder.findRequiredView(source, R.id.version_agreement, "method 'setAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAgreement();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.version_tv = null;
  }
}
