package com.vivo.ad.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.crypto.StringDecoder;

public class PreferencesProvider {

    private volatile static SharedPreferences prefs;
    
    @NonNull
    public static SharedPreferences getPreferences(Context ctx){
        // Double-checked locking; the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (prefs== null){
            synchronized (PreferencesProvider.class) {
                if (prefs == null){
                    prefs = ctx.getSharedPreferences(StringDecoder.decode(new byte[]{}, 241), 0);
                }
            }
        }
        return prefs;
    }
    
}
