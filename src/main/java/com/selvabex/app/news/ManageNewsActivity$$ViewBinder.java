/*
 * Generated view binding for ManageNewsActivity: bind runs the base binding, then finds the
 * required manage_news_list and fail_load_bg views and stores them in menu_list and fail_bg.
 * unbind clears both fields after the base unbinding.
 */
package com.selvabex.app.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class ManageNewsActivity$$ViewBinder<T extends ManageNewsActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // Both ids must be present in the layout in use, since a required view that is missing
        // makes binding fail.
        target.menu_list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.manage_news_list, "field 'menu_list'"), R.id.manage_news_list, "field 'menu_list'");
        target.fail_bg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fail_load_bg, "field 'fail_bg'"), R.id.fail_load_bg, "field 'fail_bg'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.menu_list = null;
        target.fail_bg = null;
    }
}
