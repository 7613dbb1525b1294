package com.selvabex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selvabex.base.App;
import com.selvabex.greendao.User;

/**
 * Keeps signed-in users on the device, one entry per session key (the user as JSON).
 */
public class GreenDaoManager {

    private static final String FILE = "users";

    private final SharedPreferences store;
    private static final Gson gson = new Gson();

    private GreenDaoManager(Context context) {
        store = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Reads the application's own store each time, so it always follows the running app. */
    public static GreenDaoManager getInstance() {
        return new GreenDaoManager(App.getApp());
    }

    /** The user saved under this session key, or null. */
    public User getUser(String sessionKey) {
        if (sessionKey == null) return null;
        String json = store.getString(sessionKey, null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    /** Saves the user under its session key, replacing an earlier entry. */
    public void saveUser(User user) {
        store.edit().putString(user.getSession_key(), gson.toJson(user)).apply();
    }

    public void clearUser() {
        store.edit().clear().apply();
    }
}
