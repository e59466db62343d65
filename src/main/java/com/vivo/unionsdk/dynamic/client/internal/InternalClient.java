/*
 * Wraps the SDK's application context in a lazily made singleton; the first getInstance must come
 * after SdkManager has its app context, because the wrapper keeps whatever context it gets then.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.ContextWrapper;

import com.vivo.unionsdk.client2.SdkManager;

/** The context that the SDK's modules run with: the application context that the SDK was started with. */
public class InternalClient extends ContextWrapper {
    private static InternalClient instance;

    private InternalClient() {
        super(SdkManager.getAppContext(SdkManager.getInstance()));
    }

    public static synchronized InternalClient getInstance() {
        if (instance == null) {
            instance = new InternalClient();
        }
        return instance;
    }
}
