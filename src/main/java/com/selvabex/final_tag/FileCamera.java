package com.selvabex.final_tag;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Builds the camera intent. The camera writes the picture to a new file under the app's own
 * pictures folder; photo_camera holds that file's path until the next takeCamera, because the
 * camera result carries no path.
 */
public class FileCamera {

    public static String photo_camera;

    private final Activity activity;

    public FileCamera(Activity activity) {
        this.activity = activity;
    }

    public Intent takeCamera() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        photo_camera = file.getAbsolutePath();
        // The file is handed to the camera through the app's FileProvider (authority
        // <package>.fileprovider, paths in res/xml/core_util_file_paths.xml).
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
