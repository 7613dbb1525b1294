/*
 * onCreateView stores the inflater and container, clears the last content view and calls the
 * subclass's onCreateView(Bundle). Whatever setContentView inflated during that call becomes the
 * fragment's view, bound to the fragment by ButterKnife. One loading dialog is created lazily
 * against the host activity and dismissed when the view goes away.
 */
package com.selvabex.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvabex.dialog.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. Subclasses build their view in onCreateView(Bundle) by calling
 * setContentView(int), which inflates the layout and binds it with ButterKnife; the binding is
 * released when the view is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private LoadingDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // Cleared first, so if the subclass never calls setContentView, the fragment returns no
        // view.
        contentView = null;
        onCreateView(savedInstanceState);
        return contentView;
    }

    /**
     * Builds the fragment's view; call setContentView(int) here.
     */
    public abstract void onCreateView(Bundle savedInstanceState);

    /**
     * Only works after onCreateView has stored the inflater, so it belongs inside
     * onCreateView(Bundle). The root is not attached here, because the framework adds the returned
     * view itself.
     */
    public void setContentView(int layoutResID) {
        contentView = inflater.inflate(layoutResID, container, false);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed before unbinding, so nothing is left showing after the
        // fragment's view is gone.
        dismissProgressDialog();
        ButterKnife.unbind(this);
    }

    public void toast(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(int resId) {
        toast(resId);
    }

    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mActivity);
        }
        progressDialog.setTipText(text);
        // The dialog is not shown again while already visible, nor over a finishing activity. The
        // tip text is updated either way.
        if (!progressDialog.isShowing() && !mActivity.isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
