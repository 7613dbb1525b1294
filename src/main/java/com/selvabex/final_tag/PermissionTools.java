package com.selvabex.final_tag;

import android.app.Activity;

/**
 * The same API as {@link com.selvabex.permission.PermissionTools}, kept for the callers that
 * import it from here.
 */
public class PermissionTools {

    public static void tryCameraPerm(Activity activity) {
        com.selvabex.permission.PermissionTools.tryCameraPerm(activity);
    }

    public static void tryWRPerm(Activity activity) {
        com.selvabex.permission.PermissionTools.tryWRPerm(activity);
    }
}
