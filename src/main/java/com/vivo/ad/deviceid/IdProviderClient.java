package com.vivo.ad.deviceid;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class IdProviderClient {

    /**
     * No core threads and at most one worker, so queued provider calls run one at a time and the
     * thread ends after 3 idle seconds.
     */
    private static ExecutorService executor;
    
    /**
     * 将id发送给id Provider，并保存其返回的过期时间和刷新时间
     * @param context
     * @param id
     * @param cache
     */
    public static void requestFromProvider(Context context, String id, IdCache cache){
        queryProvider(context, id, cache);
    }
    
    /**
     * Every exception is caught and logged, so a missing provider or bad reply never reaches the
     * caller or the executor thread.
     */
    private static void queryProvider(Context context, String id, IdCache cache){
        boolean success = false;
        try{
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 29));
            Bundle extra = new Bundle();
            extra.putString(StringDecryptor.decrypt2(new byte[]{}, 104), id);
            Bundle ret = context.getContentResolver().call(uri,
                    StringDecryptor.decrypt2(new byte[]{}, 170), null, extra);
            if (ret != null){
                String str = ret.getString(StringDecryptor.decrypt2(new byte[]{}, 237));
                DebugLog.logInfo(StringDecryptor.decrypt2(new byte[]{}, 139),
                        StringDecryptor.decrypt2(new byte[]{}, 94) + str);

                // success only records that the reply text was non-empty; a JSON parse failure
                // below still counts as success.
                if (!TextUtils.isEmpty(str)){
                    success = true;

                    int has = 0;
                    long expire = -1;
                    long refresh = -1;
                    String newId = null;
                    try{
                        JSONObject obj = new JSONObject(str);
                        has = obj.optInt(StringDecryptor.decrypt2(new byte[]{}, 144));
                        newId = obj.optString(StringDecryptor.decrypt2(new byte[]{}, 104));
                        // Missing fields yield -1, which saveIntervals ignores, so stored
                        // intervals survive a partial reply.
                        expire = obj.optLong(StringDecoder.decode(new byte[]{}, 217), -1);
                        refresh = obj.optLong(StringDecoder.decode(new byte[]{}, 148), -1);
                        cache.saveIntervals(expire,refresh);
                        DebugLog.logInfo(StringDecryptor.decrypt2(new byte[]{}, 174),
                                StringDecryptor.decrypt2(new byte[]{}, 228) + has
                                + StringDecryptor.decrypt2(new byte[]{}, 103) + newId
                                + StringDecoder.decode(new byte[]{}, 208) + expire
                                + StringDecryptor.decrypt2(new byte[]{}, 44) + refresh);
                    }catch(JSONException e){
                        DebugLog.logError(StringDecryptor.decrypt2(new byte[]{}, 172),
                                StringDecoder.decode(new byte[]{}, 40), e);
                    }
                }
            }
        }catch( Exception e){
            DebugLog.logError(StringDecoder.decode(new byte[]{}, 25),
                    StringDecoder.decode(new byte[]{}, 242), e);
        }
        // Provider没有返回结果
        if (!success){
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 255),
                    StringDecryptor.decrypt2(new byte[]{}, 12));
        }
    }
    
    /**
     * 生成随机id并与时间保存，然后在后台线程中通知id Provider
     * @param context
     * @param cache
     * @param now
     * @return
     */
    public static String requestNewId(final Context context,final IdCache cache, final long now){
        // The sign of the random int is dropped with Math.abs and the result written in decimal,
        // e.g. -12345 becomes 12345.
        final String id = Integer.toString(Math.abs(new Random().nextInt()));

        // Stored with the caller's time before the provider is contacted, so the id is cached and
        // returned even if that call fails.
        cache.saveId(id, now);
        if (executor == null){
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        
        // The provider call runs on the executor so this method returns without waiting for it.
        executor.submit(new Runnable() {
            
            @Override
            public void run() {
                requestFromProvider(context, id, cache);
            }
        });
        
        return id;
    }
    
}
