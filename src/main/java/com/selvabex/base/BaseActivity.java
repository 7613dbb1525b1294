package com.selvabex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.exafunction.FunctionProx;
import com.selvabex.final_tag.AppLess;
import com.selvabex.view.SQToolBar;

import butterknife.ButterKnife;

/**
 * Base of every screen. It registers the screen's functions (initAddFunction, before the subclass's
 * onCreate code runs) and forwards the lifecycle to them, binds views with ButterKnife in
 * setContentView, and wires the title bar's back button and the back key to onPageBack().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Width of the screen in pixels, set when the first screen is created. */
    public static int mScreenWidth;

    protected Activity mActivity;
    protected Gson gson;
    /** The title bar with id toolbar, bound when the layout has one. */
    protected SQToolBar toolbar;
    protected float mDensity;

    private FunctionProx functionProx;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        gson = new Gson();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mDensity = metrics.density;
        mScreenWidth = metrics.widthPixels;
        functionProx = new FunctionProx();
        initAddFunction(functionProx);
    }

    /**
     * Adds the functions this screen uses. Subclasses call super first.
     */
    protected void initAddFunction(FunctionProx functionProx) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        if (toolbar != null) {
            toolbar.setOnNaviClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPageBack();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        functionProx.onResume();
    }

    @Override
    protected void onDestroy() {
        functionProx.onDestroy();
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onPageBack();
    }

    /**
     * Leaves the screen; the title bar's back button and the back key come here.
     */
    public void onPageBack() {
        finish();
    }

    /**
     * Whether this screen is the one in front, so a late reply may still touch it.
     */
    public boolean isActivity() {
        return AppLess.isTopActivy(getClass().getSimpleName());
    }

    public void toastShow(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setTipText(text);
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    public void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Sets the text of the TextView with this id, makes it visible and returns it.
     */
    public TextView setTextViewText(int id, CharSequence text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    /**
     * Hides the soft keyboard.
     */
    public void closeKeyWord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        View view = focus != null ? focus : getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
