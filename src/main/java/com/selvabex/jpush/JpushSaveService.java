package com.selvabex.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvabex.db.UserPreferences;

import cn.jpush.android.api.JPushInterface;

/**
 * Started at launch: saves the device's push registration id, which is sent with login and
 * logout, then stops.
 */
public class JpushSaveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String id = JPushInterface.getRegistrationID(getApplicationContext());
        if (id != null && id.length() > 0) {
            UserPreferences.getInstance().saveTuiSongId(id);
            Logger.e("JpushSaveService", "registration id: " + id);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
