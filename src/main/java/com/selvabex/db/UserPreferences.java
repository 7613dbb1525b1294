package com.selvabex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selvabex.base.App;

/**
 * Small settings kept across runs: the signed-in user's session key, term, rights, phone and
 * check code, and the device's push id. clearUserAll forgets everything but the push id.
 */
public class UserPreferences {

    private static final String FILE = "user_preferences";
    private static final String SESSION_KEY = "session_key";
    private static final String TERM_ID = "term_id";
    private static final String USER_ADMIN = "user_admin";
    private static final String TELL = "tell";
    private static final String PHONE_CODE = "phone_code";
    private static final String TIME_LONG = "time_long";
    private static final String IS_CODE = "is_code";
    private static final String MAIL_ADMIN = "mail_admin";
    private static final String TUI_SONG_ID = "tui_song_id";

    private final SharedPreferences preferences;
    private static final Gson gson = new Gson();

    private UserPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Reads the application's own store each time, so it always follows the running app. */
    public static UserPreferences getInstance() {
        return new UserPreferences(App.getApp());
    }

    public String getSession_key() {
        return preferences.getString(SESSION_KEY, "");
    }

    public void saveSession_key(String sessionKey) {
        preferences.edit().putString(SESSION_KEY, sessionKey).apply();
    }

    public String getTermId() {
        return preferences.getString(TERM_ID, "");
    }

    public void saveTermId(String termId) {
        preferences.edit().putString(TERM_ID, termId).apply();
    }

    /** Never null; a flag not stored reads as "". */
    public UserAdmin getUserAdmin() {
        UserAdmin userAdmin = gson.fromJson(preferences.getString(USER_ADMIN, "{}"), UserAdmin.class);
        return userAdmin == null ? new UserAdmin() : userAdmin;
    }

    public void saveUserAdmin(UserAdmin userAdmin) {
        // Gson leaves null fields out, so a null flag reads back as "".
        preferences.edit().putString(USER_ADMIN, gson.toJson(userAdmin)).apply();
    }

    public String getTell() {
        return preferences.getString(TELL, "");
    }

    public void saveTell(String tell) {
        preferences.edit().putString(TELL, tell).apply();
    }

    public void savePhoneCode(String code) {
        preferences.edit().putString(PHONE_CODE, code).apply();
    }

    /** When the last phone check code was sent (millis). */
    public long getTimeLong() {
        return preferences.getLong(TIME_LONG, 0);
    }

    public void saveTimeLong(long time) {
        preferences.edit().putLong(TIME_LONG, time).apply();
    }

    /** Whether the phone check code was entered correctly. */
    public boolean getIsCode() {
        return preferences.getBoolean(IS_CODE, false);
    }

    public void saveIsCode(boolean isCode) {
        preferences.edit().putBoolean(IS_CODE, isCode).apply();
    }

    /** Whether the user may manage the mailbox. */
    public boolean getMailAdmin() {
        return preferences.getBoolean(MAIL_ADMIN, false);
    }

    public void saveMailAdmin(boolean mailAdmin) {
        preferences.edit().putBoolean(MAIL_ADMIN, mailAdmin).apply();
    }

    /** The push registration id, or null before one was saved. */
    public String getTuiSongId() {
        return preferences.getString(TUI_SONG_ID, null);
    }

    public void saveTuiSongId(String id) {
        preferences.edit().putString(TUI_SONG_ID, id).apply();
    }

    public void clearUserAll() {
        String tuiSongId = getTuiSongId();
        preferences.edit().clear().putString(TUI_SONG_ID, tuiSongId).apply();
    }
}
