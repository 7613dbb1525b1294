package com.selvabex.final_tag;

import android.text.TextUtils;

import com.selvabex.beans.SchoolClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Splits text on a separator. "a/b/c" with "/" gives [a, b, c]; null gives an empty list.
     */
    public static List<String> getListToString(String text, String separator) {
        if (text == null) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(separator))));
    }

    /**
     * String.format, e.g. getTextJoint("%1$s.jpg", "12") gives "12.jpg".
     */
    public static String getTextJoint(String format, Object... args) {
        return String.format(format, args);
    }

    /**
     * Wraps values for one server parameter, each escaped: ["1","a&b"] gives
     * {@code <params><param>1</param><param>a&amp;b</param></params>}.
     */
    public static String getParamsXml(List<String> values) {
        StringBuilder sb = new StringBuilder("<params>");
        for (String value : values) {
            sb.append("<param>").append(TextUtils.htmlEncode(value == null ? "" : value)).append("</param>");
        }
        return sb.append("</params>").toString();
    }

    /**
     * The ids of the chosen classes joined with ",".
     */
    public static String subClassIdStr(List<SchoolClass> classes) {
        StringBuilder sb = new StringBuilder();
        for (SchoolClass schoolClass : classes) {
            if (sb.length() > 0) sb.append(",");
            sb.append(schoolClass.getId());
        }
        return sb.toString();
    }
}
