/*
 * Passes file deletion straight through to FileUtils.deleteFile, which deletes only regular files.
 */
package com.selvabex.tools;

public class Utils {

    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }
}
