package com.selvabex.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started once by HomeActivity and left running; it has no work of its own.
 */
public class UploadDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
