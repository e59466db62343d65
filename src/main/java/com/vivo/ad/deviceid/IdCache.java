package com.vivo.ad.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class IdCache {

    @NonNull private SharedPreferences preferences;

    private IdCache(@NonNull SharedPreferences prefs){
        this.preferences = prefs;
    }

    /**
     * A null prefs falls back to the process-wide instance from PreferencesProvider, so callers
     * can pass null to share one store.
     */
    public static IdCache create(Context ctx, @Nullable SharedPreferences prefs){
        if (prefs == null){
            prefs = PreferencesProvider.getPreferences(ctx);
        }
        return new IdCache(prefs);
    }


    private SharedPreferences getPrefs(){
        return preferences;
    }

    @Nullable
    public String getId(){
        SharedPreferences prefs = getPrefs();
        String id = prefs.getString(StringDecryptor.decrypt2(new byte[]{}, 153), null);
        return id;
    }

    /**
     * sec
     * @return
     */
    public long getExpireInterval(){
        SharedPreferences prefs = getPrefs();
        // Defaults to 28800 seconds (8 hours); IdResolver compares it against elapsed seconds.
        long expire = prefs.getLong(StringDecryptor.decrypt2(new byte[]{}, 166), 28800);
        return expire;
    }

    public void saveId(String id, long timestamp){
        SharedPreferences prefs = getPrefs();
        prefs.edit().putString(StringDecoder.decode(new byte[]{}, 35), id)
        .putLong(StringDecryptor.decrypt2(new byte[]{}, 193), timestamp)
        .apply();
    }

    public long getTimestamp(){
        SharedPreferences prefs = getPrefs();
        // Returns 0 when no time is stored, which makes IdResolver's elapsed time roughly the
        // whole epoch in seconds and so exceeds the default expiry.
        long timestamp = prefs.getLong(StringDecryptor.decrypt2(new byte[]{}, 112), 0);
        return timestamp;
    }

    public void saveTimestamp(long timestamp) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putLong(StringDecryptor.decrypt2(new byte[]{}, 20), timestamp)
        .apply();
    }

    public long getRefreshInterval(){
        SharedPreferences prefs = getPrefs();
        // Defaults to 14400 seconds (4 hours), half the default expiry.
        long freshInterval = prefs.getLong(StringDecoder.decode(new byte[]{}, 171), 14400);
        return freshInterval;
    }

    public void saveIntervals(long expire, long refresh) {
        // Non-positive values mean no interval was given, so each is skipped and the stored value
        // kept; with both skipped no editor is opened.
        if (expire <= 0 && refresh <= 0){
            return;
        }
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        if (expire > 0){
            editor.putLong(StringDecryptor.decrypt2(new byte[]{}, 128), expire);
        }
        if (refresh > 0){
            editor.putLong(StringDecryptor.decrypt2(new byte[]{}, 243), refresh);
        }
        editor.apply();
    }

}
