/*
 * Holds what every session needs (context, app id, client code, listener) for subclasses to use in
 * start, where each kind connects and reports through SessionListener.onStatus.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;

/** A connection to the game-center app; it reports its outcome to a listener (0 = ready). */
public abstract class Session {
    protected Context context;
    protected String appId;
    protected int clientCode;
    protected SessionListener listener;

    public Session(Context context, String appId, int clientCode, SessionListener listener) {
        this.context = context;
        this.appId = appId;
        this.clientCode = clientCode;
        this.listener = listener;
    }

    public abstract void start();

    /**
     * Does nothing here, so a session with nothing to free need not override it.
     */
    public void release() {
    }

    public interface SessionListener {
        void onStatus(int status);
    }
}
