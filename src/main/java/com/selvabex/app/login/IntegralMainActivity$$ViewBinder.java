/*
 * Connects IntegralMainActivity to its layout. It looks up each required view in the source,
 * stores the four fields, and sends clicks on five views to the matching target methods. unbind
 * clears those fields again.
 */
package com.selvabex.app.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class IntegralMainActivity$$ViewBinder<T extends IntegralMainActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder binds the inherited views first, so this class only handles views
        // declared on IntegralMainActivity.
        super.bind(finder, target, source);
        // findRequiredView fails, naming the quoted field, when the id is missing from the source,
        // so a layout without these ids breaks at bind time rather than later.
        target.head_bg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.integral_main_alp_bg, "field 'head_bg'"), R.id.integral_main_alp_bg, "field 'head_bg'");
        target.head_iamge = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.integral_main_head_pic, "field 'head_iamge'"), R.id.integral_main_head_pic, "field 'head_iamge'");
        View view;
        // One lookup serves both the tell field and its click handler, so the view is fetched once
        // and reused.
        view = (View) finder.findRequiredView(source, R.id.user_call_tell, "field 'tell' and method 'setTell'");
        target.tell = (TextView) finder.castView(view, R.id.user_call_tell, "field 'tell'");
        // DebouncingOnClickListener ignores clicks that arrive too quickly after a previous one,
        // so a double tap on the phone row opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTell();
            }
        });
        target.user_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.integral_main_user_name, "field 'user_name'"), R.id.integral_main_user_name, "field 'user_name'");
        ((View) finder.findRequiredView(source, R.id.user_logout, "method 'setLogout'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLogout();
            }
        });
        ((View) finder.findRequiredView(source, R.id.user_alter_pass, "method 'setAlterPass'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAlterPass();
            }
        });
        ((View) finder.findRequiredView(source, R.id.user_upload_head, "method 'setUphead'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setUphead();
            }
        });
        ((View) finder.findRequiredView(source, R.id.user_detail_pie, "method 'setPie'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPie();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four fields are cleared; the click listeners set in bind stay attached to their
        // views.
        super.unbind(target);
        target.head_bg = null;
        target.head_iamge = null;
        target.tell = null;
        target.user_name = null;
    }
}
