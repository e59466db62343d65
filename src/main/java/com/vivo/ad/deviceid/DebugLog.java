/*
 * Writes info and error lines to the Android log only while the shared debugEnabled flag is true,
 * prefixing each caller's tag with a fixed string.
 */
package com.vivo.ad.deviceid;

import android.util.Log;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class DebugLog {

    /**
     * Off by default; any class may switch it at runtime.
     */
    public static boolean debugEnabled = false;
    
    public static void logInfo(String tag, String message){
        if (debugEnabled){
            Log.i(StringDecryptor.decrypt2(new byte[]{}, 134) + tag, message);
        }
    }
    
    public static void logError(String tag, String message, Throwable error){
        if (debugEnabled){
            Log.e(StringDecoder.decode(new byte[]{}, 76) + tag, message, error);
        }
    }
    
    
}
