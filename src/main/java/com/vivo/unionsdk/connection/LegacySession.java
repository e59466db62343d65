/*
 * Reports status 4 to its listener without connecting to anything.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;
import android.os.Handler;

/**
 * Session for a game-center app that is missing or older than the bound service: there is nothing to
 * connect to, so it reports 4 and the SDK falls back to its own (web) client.
 */
public class LegacySession extends Session {

    public LegacySession(Context context, String appId, int clientCode, SessionListener listener) {
        super(context, appId, clientCode, listener);
    }

    @Override
    public void start() {
        // Posting to the main looper means onStatus arrives on the main thread and only after
        // start has returned, so the caller can finish its own setup first; with a null listener
        // nothing is reported.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStatus(4);
                }
            }
        });
    }
}
