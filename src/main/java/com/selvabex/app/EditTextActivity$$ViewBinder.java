/*
 * Connects the text-input screen to its activity. It finds the title, confirm and input views and
 * stores them in the activity's fields. It passes taps on the confirm text to setRight and taps on
 * the back image to setBack. The confirm view is both a stored field and a click target. unbind
 * nulls the three stored fields after the base unbind.
 */
package com.selvabex.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class EditTextActivity$$ViewBinder<T extends EditTextActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    // findRequiredView uses the description string when the view is missing, so each lookup names
    // the field or method that needed it.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'setRight'");
    target.right_tv = finder.castView(view, R.id.right_tv, "field 'right_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRight();
      }
    });
    view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
    target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
    // The back image only gets a click listener here; the activity looks the view up itself in
    // initViews.
    view = finder.findRequiredView(source, R.id.left_image, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.head_title = null;
    target.right_tv = null;
    target.edittext = null;
  }
}
