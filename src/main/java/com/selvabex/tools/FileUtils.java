package com.selvabex.tools;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {

    /**
     * A byte count for display: 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    public static String convertBytesToOther(int bytes) {
        return convertBytes(bytes);
    }

    /** Creates the file and its missing folders. */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        file.createNewFile();
        return file;
    }

    /** Deletes the file at path when there is one. */
    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** The last part of a path: "/a/b/c.aac" gives "c.aac". */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The file's size for display, as convertBytesToOther shows it. */
    public static String getFileSize(String path) {
        return convertBytes(new File(path).length());
    }

    /** The length of an audio file in milliseconds, or 0 when it cannot be read. */
    public static long getRecordDuration(Context context, String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            player.release();
        }
    }

    private static String convertBytes(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
        return String.format(Locale.US, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }
}
