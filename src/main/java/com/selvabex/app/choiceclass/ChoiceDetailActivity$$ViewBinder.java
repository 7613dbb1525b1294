/*
 * Connects ChoiceDetailActivity's annotated view fields to the views in its layout by id and
 * routes clicks on the state view to setState. It binds the BaseActivity fields first through the
 * parent binder. unbind clears the same fields again.
 */
package com.selvabex.app.choiceclass;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class ChoiceDetailActivity$$ViewBinder<T extends ChoiceDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base activity's own fields are ready before these are
    // set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.choice_detail_title, "field 'title'");
    target.title = finder.castView(view, R.id.choice_detail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.choice_detail_header, "field 'header'");
    target.header = finder.castView(view, R.id.choice_detail_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.choice_detail_name, "field 'name'");
    target.name = finder.castView(view, R.id.choice_detail_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.choice_detail_num, "field 'num'");
    target.num = finder.castView(view, R.id.choice_detail_num, "field 'num'");
    view = finder.findRequiredView(source, R.id.choice_detail_class, "field 'class_name'");
    target.class_name = finder.castView(view, R.id.choice_detail_class, "field 'class_name'");
    view = finder.findRequiredView(source, R.id.choice_detail_time, "field 'time'");
    target.time = finder.castView(view, R.id.choice_detail_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.choice_detail_address, "field 'address'");
    target.address = finder.castView(view, R.id.choice_detail_address, "field 'address'");
    // The state view is both a bound field and a click target, so one lookup serves both and its
    // description names both.
    view = finder.findRequiredView(source, R.id.choice_detail_state, "field 'state' and method 'setState'");
    target.state = finder.castView(view, R.id.choice_detail_state, "field 'state'");
    // The debouncing listener drops clicks that follow too closely after an accepted one, so a
    // double tap does not call setState twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setState();
      }
    });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Every field set in bind is nulled here, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.title = null;
    target.header = null;
    target.name = null;
    target.num = null;
    target.class_name = null;
    target.time = null;
    target.address = null;
    target.state = null;
    target.webView = null;
  }
}
