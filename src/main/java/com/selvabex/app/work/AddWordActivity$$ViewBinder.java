/*
 * Binds AddWordActivity's header and form views to its fields by id, after the base class's
 * bindings. unbind clears the same five fields after the base class clears its own. Field names
 * and ids differ in two places: selected_num takes word_add_class, and subject takes
 * word_title_name.
 */
package com.selvabex.app.work;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class AddWordActivity$$ViewBinder<T extends AddWordActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Every lookup is required, and the quoted field name is what the error cites when the
        // layout lacks a view with that id.
        view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
        target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
        view = finder.findRequiredView(source, R.id.right_tv, "field 'right_tv'");
        target.right_tv = finder.castView(view, R.id.right_tv, "field 'right_tv'");
        view = finder.findRequiredView(source, R.id.word_add_class, "field 'selected_num'");
        target.selected_num = finder.castView(view, R.id.word_add_class, "field 'selected_num'");
        view = finder.findRequiredView(source, R.id.word_title_name, "field 'subject'");
        target.subject = finder.castView(view, R.id.word_title_name, "field 'subject'");
        view = finder.findRequiredView(source, R.id.word_edit_content_et, "field 'wordcontent'");
        target.wordcontent = finder.castView(view, R.id.word_edit_content_et, "field 'wordcontent'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.head_title = null;
        target.right_tv = null;
        target.selected_num = null;
        target.subject = null;
        target.wordcontent = null;
    }
}
