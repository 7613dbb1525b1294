/*
 * Generated view binding for AdminNewsActivity: bind runs the base class binding, then looks up
 * the required refresh_lv view and stores it on the activity; unbind clears that field after the
 * base unbinding.
 */
package com.selvabex.app.news;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.xlist.xlist.XListView;

public class AdminNewsActivity$$ViewBinder<T extends AdminNewsActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.refresh_lv = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_lv, "field 'refresh_lv'"), R.id.refresh_lv, "field 'refresh_lv'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.refresh_lv = null;
    }
}
