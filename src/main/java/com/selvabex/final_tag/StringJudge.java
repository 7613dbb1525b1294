/*
 * Null-safe checks for strings, lists and bundles, where null counts the same as empty.
 */
package com.selvabex.final_tag;

import android.os.Bundle;

import com.google.gson.Gson;
import com.selvabex.json.JsonParser;

import java.util.List;

public class StringJudge {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * A key that is present with a null value still counts as contained.
     */
    public static boolean isContainsKey(Bundle bundle, String key) {
        return bundle != null && bundle.containsKey(key);
    }

    /**
     * True when the reply's "result" is "true".
     */
    public static boolean isSuccess(Gson gson, String json) {
        // Delegates to JsonParser.isSuccess, which gives false for null, unparsable or non-object
        // text.
        return JsonParser.isSuccess(json);
    }
}
