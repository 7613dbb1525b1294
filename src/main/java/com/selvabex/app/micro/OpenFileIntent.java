package com.selvabex.app.micro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.selvabex.base.App;

import java.io.File;

/**
 * Builds the intent that shows a downloaded resource in another app, chosen by the file's type.
 */
public class OpenFileIntent {

    /**
     * type is the extension with its dot, e.g. ".ppt"; an unknown one opens as any file. From
     * Android 7 the file goes out through the app's FileProvider (authority
     * &lt;package&gt;.fileprovider), whose paths must cover paoxiaobenbu/download/ on external
     * storage.
     */
    public static Intent getFileIntent(String path, String type) {
        String extension = type.replace(".", "").toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = App.getApp();
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType);
        return intent;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
