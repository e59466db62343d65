package com.vivo.mobilead.util;

import android.os.SystemClock;

/** Time since boot, which the requests carry. */
public class ElapsedUtil {

    public static long getElapsed() {
        return SystemClock.elapsedRealtime();
    }

    public static String getElapsedTime() {
        return String.valueOf(getElapsed());
    }
}
