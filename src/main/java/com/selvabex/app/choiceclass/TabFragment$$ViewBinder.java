/*
 * Binds TabFragment's two view fields to the views with ids choice_fragment_recycler and
 * choice_fragment_swip through ButterKnife's Finder. The base binder's fields are bound first, and
 * unbind sets both fields back to null.
 */
package com.selvabex.app.choiceclass;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

public class TabFragment$$ViewBinder<T extends TabFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails if the id is absent, and names the quoted field in its message;
        // castView then turns the view into the field's type.
        view = finder.findRequiredView(source, R.id.choice_fragment_recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.choice_fragment_recycler, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.choice_fragment_swip, "field 'swip'");
        target.swip = finder.castView(view, R.id.choice_fragment_swip, "field 'swip'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the fields drops the fragment's references to the views;
        // TabFragment.closeSwipeRefresh checks swip for null with this in mind.
        target.mRecyclerView = null;
        target.swip = null;
    }
}
