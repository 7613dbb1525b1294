package com.selvabex.app.appointment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

/**
 * Wires the views in order_admin_do to the activity's fields and click handlers by id, after the
 * base class's own bindings.
 */
public class OrderAdminDoActivity$$ViewBinder<T extends OrderAdminDoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class views are bound first, so the base fields are set before these.
    super.bind(finder, target, source);

    // findRequiredView throws if an id is absent from the layout. The quoted text names the field
    // or method in that error.
    View view;
    view = finder.findRequiredView(source, R.id.head_pic, "field 'top_head'");
    target.top_head = finder.castView(view, R.id.head_pic, "field 'top_head'");
    view = finder.findRequiredView(source, R.id.head_name, "field 'head_name'");
    target.head_name = finder.castView(view, R.id.head_name, "field 'head_name'");
    view = finder.findRequiredView(source, R.id.head_time, "field 'head_time'");
    target.head_time = finder.castView(view, R.id.head_time, "field 'head_time'");
    view = finder.findRequiredView(source, R.id.head_state, "field 'head_state'");
    target.head_state = finder.castView(view, R.id.head_state, "field 'head_state'");
    view = finder.findRequiredView(source, R.id.room_name, "field 'room_name'");
    target.room_name = finder.castView(view, R.id.room_name, "field 'room_name'");
    view = finder.findRequiredView(source, R.id.room_date, "field 'room_date'");
    target.room_date = finder.castView(view, R.id.room_date, "field 'room_date'");
    view = finder.findRequiredView(source, R.id.room_time, "field 'room_time'");
    target.room_time = finder.castView(view, R.id.room_time, "field 'room_time'");
    view = finder.findRequiredView(source, R.id.room_is_logis, "field 'is_logis'");
    target.is_logis = finder.castView(view, R.id.room_is_logis, "field 'is_logis'");
    view = finder.findRequiredView(source, R.id.room_logis_content, "field 'logis_content'");
    target.logis_content = finder.castView(view, R.id.room_logis_content, "field 'logis_content'");
    view = finder.findRequiredView(source, R.id.room_is_maintain, "field 'is_maintain'");
    target.is_maintain = finder.castView(view, R.id.room_is_maintain, "field 'is_maintain'");
    view = finder.findRequiredView(source, R.id.room_maintain_content, "field 'maintain_content'");
    target.maintain_content = finder.castView(view, R.id.room_maintain_content, "field 'maintain_content'");
    view = finder.findRequiredView(source, R.id.room_content, "field 'room_content'");
    target.room_content = finder.castView(view, R.id.room_content, "field 'room_content'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    view = finder.findRequiredView(source, R.id.boottom_reply_text, "field 'relpy_text'");
    target.relpy_text = finder.castView(view, R.id.boottom_reply_text, "field 'relpy_text'");
    view = finder.findRequiredView(source, R.id.bottom_do_layout, "field 'do_layout'");
    target.do_layout = finder.castView(view, R.id.bottom_do_layout, "field 'do_layout'");
    // This view is both a field and a click target, so the error text names both.
    view = finder.findRequiredView(source, R.id.do_score, "field 'do_score' and method 'setDoScore'");
    target.do_score = finder.castView(view, R.id.do_score, "field 'do_score'");
    // A debouncing listener drops repeat taps that arrive before the current click has been
    // handled. A quick double tap therefore opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setDoScore();
      }
    });
    view = finder.findRequiredView(source, R.id.score_rating, "field 'score_rating'");
    target.score_rating = finder.castView(view, R.id.score_rating, "field 'score_rating'");
    view = finder.findRequiredView(source, R.id.score_rating_content, "field 'rating_content'");
    target.rating_content = finder.castView(view, R.id.score_rating_content, "field 'rating_content'");
    // The approve and reject buttons are click targets only and get no field.
    view = finder.findRequiredView(source, R.id.order_do_yes, "method 'setDoYes'");
    // A debounced tap keeps a double tap from sending approval twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setDoYes();
      }
    });
    view = finder.findRequiredView(source, R.id.order_do_no, "method 'setDoNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setDoNo();
      }
    });
  }

  /**
   * Clears every bound field after the base class unbinds. Click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.top_head = null;
    target.head_name = null;
    target.head_time = null;
    target.head_state = null;
    target.room_name = null;
    target.room_date = null;
    target.room_time = null;
    target.is_logis = null;
    target.logis_content = null;
    target.is_maintain = null;
    target.maintain_content = null;
    target.room_content = null;
    target.bottom_layout = null;
    target.relpy_text = null;
    target.do_layout = null;
    target.do_score = null;
    target.score_rating = null;
    target.rating_content = null;
  }
}
