/*
 * Connects UploadNewsActivity's @Bind fields and its @OnClick handler to the inflated views
 * through ButterKnife. bind runs the base class binding first, then finds each required id, casts
 * it into the matching field and hooks up the add-icon click. unbind clears the same fields.
 */
package com.selvabex.app.updata;

import android.view.View;

import com.selvabex.paoxiaobenbu.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public  class UploadNewsActivity$$ViewBinder<T extends com.selvabex.app.updata.UploadNewsActivity> extends com.selvabex.base.BaseActivity$$ViewBinder<T> {

  @Override 
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so a
    // renamed id shows up at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.news_title_name_edit, "field 'news_title'");
    target.news_title = finder.castView(view, R.id.news_title_name_edit, "field 'news_title'");
    view = finder.findRequiredView(source, R.id.news_edit_content_et, "field 'news_content'");
    target.news_content = finder.castView(view, R.id.news_edit_content_et, "field 'news_content'");
    view = finder.findRequiredView(source, R.id.upload_scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.upload_scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.news_edit_news_add_icon, "method 'setaddIcon'");
    // The debouncing listener ignores a repeat click that arrives right after an accepted one, so
    // a quick double tap opens the photo-type dialog once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setaddIcon();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the three fields are cleared; the click listener set in bind stays on its view.
    target.news_title = null;
    target.news_content = null;
    target.scrollView = null;
  }
}
