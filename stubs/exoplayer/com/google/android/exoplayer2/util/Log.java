// Stand-in for ExoPlayer's logger (com.google.android.exoplayer2.util.Log): error lines go to android.util.Log.
package com.google.android.exoplayer2.util;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
