/*
 * The children come from the sqtoolbar_content layout, which must contain the three ids looked up
 * in the constructor. Menu items are text views created in code and appended to the menu row in
 * the order addMenuText is called. Each item's click passes its menuId to the single menu
 * listener, read at click time, so the listener may be set before or after items are added.
 */
package com.selvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.paoxiaobenbu.R;

/**
 * Title bar of a screen: a back button on the left, the title in the middle and text menu items
 * on the right. The back button calls the navigation listener (BaseActivity sets onPageBack);
 * a menu item calls the menu listener with the id it was added with.
 */
public class SQToolBar extends FrameLayout {

    private TextView naviView;
    private TextView titleView;
    private LinearLayout menuLayout;
    private OnMenuClickListener onMenuClickListener;

    public SQToolBar(Context context) {
        // Both shorter constructors chain to the three-argument one, so every path inflates the
        // content.
        this(context, null);
    }

    public SQToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SQToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the inflated views its direct children.
        LayoutInflater.from(context).inflate(R.layout.sqtoolbar_content, this, true);
        naviView = findViewById(R.id.sqtoolbar_navi);
        titleView = findViewById(R.id.sqtoolbar_title);
        menuLayout = findViewById(R.id.sqtoolbar_menu);
        // A background given in XML is kept; the base color is only a default.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.base_color));
        }
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.sqtoolbar_height));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void addMenuText(int menuId, int resId) {
        addMenuText(menuId, getResources().getString(resId));
    }

    public void addMenuText(final int menuId, String text) {
        TextView menu = new TextView(getContext());
        menu.setText(text);
        menu.setTextColor(getResources().getColor(R.color.white));
        menu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        menu.setGravity(Gravity.CENTER);
        // 12dp on each side, e.g. 24 pixels at density 2; the height follows the bar because of
        // MATCH_PARENT below.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        menu.setPadding(padding, 0, padding, 0);
        menu.setTag(menuId);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, menu clicks do nothing.
                if (onMenuClickListener != null) {
                    onMenuClickListener.onClick(v, menuId);
                }
            }
        });
        menuLayout.addView(menu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Replaces any earlier listener on the back button.
     */
    public void setOnNaviClickListener(OnClickListener listener) {
        naviView.setOnClickListener(listener);
    }

    public interface OnMenuClickListener {
        void onClick(View view, int menuId);
    }
}
