/*
 * Stand-in for the JPush Android SDK (cn.jiguang.sdk:jpush), which no registry reached here serves;
 * io.github.jpush:jiguang-sdk on Maven Central is the server-side REST client and has no
 * cn.jpush.android classes. It provides the one member the app calls. There is no push service
 * behind it, so the registration id is the one the app saved, or "".
 */
package cn.jpush.android.api;

import android.content.Context;

import com.selvabex.db.UserPreferences;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        String id = UserPreferences.getInstance().getTuiSongId();
        return id == null ? "" : id;
    }
}
