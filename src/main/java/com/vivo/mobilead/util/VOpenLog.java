/*
 * Logs at warn or debug level; a null message is logged as the text "null".
 */
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {
    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
