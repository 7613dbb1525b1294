package com.selvabex.tools;

import android.content.Context;

import com.selvabex.base.Variables;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.UserPreferences;

/**
 * Start-up work run by LaunchActivity off the main thread: brings back the signed-in user and the
 * current term saved by an earlier run.
 */
public class InitUtils {

    public static void init(Context context) {
        UserPreferences preferences = UserPreferences.getInstance();
        Variables.user = GreenDaoManager.getInstance().getUser(preferences.getSession_key());
        Variables.teId = preferences.getTermId();
        Variables.density = context.getResources().getDisplayMetrics().density;
    }
}
