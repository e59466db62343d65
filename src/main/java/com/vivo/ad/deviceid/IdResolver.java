package com.vivo.ad.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class IdResolver {

    /**
     * Synchronized on the class so two callers of this method cannot both see an expired id and
     * each create a different one.
     */
    public synchronized static String resolveId(Context ctx, SharedPreferences prefs){
        IdCache cache = IdCache.create(ctx, prefs);
        
        String id = null;;
        //过期时间（秒）：超过这个时间生成新的id
        long expire = cache.getExpireInterval();
        //刷新时间（秒）：未过期但超过这个时间，则更新保存时间
        long refresh = cache.getRefreshInterval();
        long now = System.currentTimeMillis();
        id = cache.getId();
        long saved = cache.getTimestamp();
        // Elapsed seconds, taken as absolute so a clock set backwards still ages the id; e.g.
        // saved 1,000,000 ms and now 30,000,000 ms gives 29000, above the 28800 default expiry.
        long diff = Math.abs(now - saved) / 1000;
        if (TextUtils.isEmpty(id) || diff > expire){// should re-requestId
            id = IdProviderClient.requestNewId(ctx,cache, now);
            
            if (DebugLog.debugEnabled){
                String message = StringDecoder.decode(new byte[]{}, 125) + id
                        + StringDecoder.decode(new byte[]{}, 84) + saved
                        + StringDecoder.decode(new byte[]{}, 61) + expire;
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 150), message);
            }
        }else{
            // The id is kept and only its saved time moves to now, so its age restarts.
            if (diff > refresh){
                cache.saveTimestamp(now);
                if (DebugLog.debugEnabled){
                    String message = StringDecoder.decode(new byte[]{}, 85) + id
                            + StringDecoder.decode(new byte[]{}, 115) + saved
                            + StringDecryptor.decrypt2(new byte[]{}, 91) + refresh;
                    DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 198), message);
                }
            }else{
                if (DebugLog.debugEnabled){
                    String message = StringDecryptor.decrypt2(new byte[]{}, 202) + id
                            + StringDecoder.decode(new byte[]{}, 19) + saved
                            + StringDecryptor.decrypt2(new byte[]{}, 49) + refresh;
                    DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 42), message);
                }
            }
        }
        
        return id;
    }
    
}
