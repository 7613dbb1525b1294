/*
 * Adapter for TextWatcher with empty callbacks, so subclasses override only what they need, plus a
 * helper that trims decimal input in place.
 */
package com.selvabex.final_tag;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatcherTools implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 小数点后最多保留 weight 位，多余部分截去；以小数点开头时清空
     *
     * @param editable 输入内容
     * @param weight   保留的小数位数
     */
    public void truncateDecimals(Editable editable, int weight) {
        String s = editable.toString();
        int i = s.indexOf(".");
        if (i < 0) return;
        if (i == 0) {
            editable.delete(0, s.length());
            return;
        }
        // With weight 2, 3.14159 has its dot at 1 and five digits after, so index 4 onward is
        // deleted, leaving 3.14.
        if (s.length() - i - 1 > weight)
            editable.delete(i + weight + 1, s.length());
    }
}
