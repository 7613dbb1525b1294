package com.selvabex.final_tag;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Two-coloured "label value" texts for TextViews.
 */
public class HtmlTools {

    private static final String LABEL_COLOR = "#999999";
    private static final String VALUE_COLOR = "#333333";

    /**
     * text1 in color1 followed by text2 in color2 (colours like "#444444").
     */
    public static Spanned getHtmlString(String color1, String text1, String color2, String text2) {
        return Html.fromHtml(font(color1, text1) + font(color2, text2));
    }

    /**
     * The label in gray followed by the value in the text colour.
     */
    public static Spanned getHtmlString(String label, String value) {
        return getHtmlString(LABEL_COLOR, label, VALUE_COLOR, value);
    }

    private static String font(String color, String text) {
        return "<font color='" + color + "'>" + TextUtils.htmlEncode(String.valueOf(text)) + "</font>";
    }
}
