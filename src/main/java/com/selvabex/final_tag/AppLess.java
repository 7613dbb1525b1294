package com.selvabex.final_tag;

import com.selvabex.base.App;

/**
 * Tells whether a screen is the one in front, so replies that arrive after the user left it can be
 * dropped.
 */
public class AppLess {

    /**
     * @param simpleName the simple class name of the asking activity
     * @return true when that activity is the resumed one
     */
    public static boolean isTopActivy(String simpleName) {
        return App.getTopActivityName().equals(simpleName);
    }
}
