package com.selvabex.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions a picture source needs. The answer reaches the activity's
 * onRequestPermissionsResult, which hands it to {@link PermissionGen}; when everything is already
 * granted the {@link PermissionSuccess} method for the code runs at once.
 */
public class PermissionTools {

    /** Camera: answered under request code 1003. */
    public static void tryCameraPerm(Activity activity) {
        request(activity, 1003, Manifest.permission.CAMERA);
    }

    /** Album (reading and writing storage): answered under request code 1004. */
    public static void tryWRPerm(Activity activity) {
        request(activity, 1004, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void request(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            PermissionGen.doExecuteSuccess(activity, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
