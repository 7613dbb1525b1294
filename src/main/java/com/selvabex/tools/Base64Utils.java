package com.selvabex.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.selvabex.base.Constants;
import com.selvabex.final_tag.Photo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Pictures for upload. Each picture is re-encoded as a JPEG of at most Constants.UPLOAD_LIMIT
 * bytes ("zipped"), then Base64; several pictures are joined with ",". Names go in the same order:
 * getZipTitle2 gives "a.jpg,b.jpg"; getZipTitle gives "name^caption" entries joined with "|".
 */
public class Base64Utils {

    /** Longest side a picture is scaled down to before it is compressed. */
    private static final int MAX_SIDE = 1280;

    /** The whole file as Base64, or "" when it cannot be read. */
    public static String fileToBase64Str(String path) {
        try {
            return Base64.encodeToString(readFile(path), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * True when the zipped pictures together stay within Constants.TOTAL_UPLOAD_LIMIT; each counts
     * as its file size, at most Constants.UPLOAD_LIMIT.
     */
    public static boolean canUpload(List<Photo> photos) {
        long total = 0;
        for (Photo photo : photos) {
            total += Math.min(new File(photo.getPath()).length(), Constants.UPLOAD_LIMIT);
        }
        return total <= Constants.TOTAL_UPLOAD_LIMIT;
    }

    /** The zipped pictures as Base64, joined with ",". */
    public static String getZipBase64Str(List<Photo> photos) {
        StringBuilder sb = new StringBuilder();
        for (Photo photo : photos) {
            if (sb.length() > 0) sb.append(",");
            sb.append(Base64.encodeToString(zip(photo.getPath()), Base64.NO_WRAP));
        }
        return sb.toString();
    }

    /**
     * News pictures: "name^caption" for each, joined with "|". A non-empty classId is put before
     * each name as "classId_".
     */
    public static String getZipTitle(List<Photo> photos, String classId) {
        String prefix = classId == null || classId.length() == 0 ? "" : classId + "_";
        StringBuilder sb = new StringBuilder();
        for (Photo photo : photos) {
            if (sb.length() > 0) sb.append("|");
            String caption = photo.getDescription() == null ? "" : photo.getDescription();
            sb.append(prefix).append(zipName(photo.getPath())).append("^").append(caption);
        }
        return sb.toString();
    }

    /** The names of the zipped pictures, joined with ",". */
    public static String getZipTitle2(List<Photo> photos) {
        StringBuilder sb = new StringBuilder();
        for (Photo photo : photos) {
            if (sb.length() > 0) sb.append(",");
            sb.append(zipName(photo.getPath()));
        }
        return sb.toString();
    }

    /** The file's name with a ".jpg" ending, as the zipped picture is a JPEG. */
    private static String zipName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
    }

    /**
     * The picture scaled to MAX_SIDE and compressed until it fits UPLOAD_LIMIT (quality 90 down to
     * 10). A file that is not a picture is sent as it is.
     */
    private static byte[] zip(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            try {
                return readFile(path);
            } catch (IOException e) {
                return new byte[0];
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > Constants.UPLOAD_LIMIT && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        return out.toByteArray();
    }

    private static byte[] readFile(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            IoUtils.closeSilently(in);
        }
    }
}
