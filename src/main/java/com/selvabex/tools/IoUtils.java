package com.selvabex.tools;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /** Closes a stream that may be null, ignoring a failure to close. */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
