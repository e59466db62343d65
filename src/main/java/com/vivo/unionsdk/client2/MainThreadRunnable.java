/*
 * Posted to the main thread once the client is loaded. It gathers the state store, the SDK client
 * and the config map from SdkManager's static accessors. It then calls init on the store with the
 * handler's context and package name and both completion callbacks.
 */
package com.vivo.unionsdk.client2;

/** On the main thread once the client is loaded: initializes it and replays the calls queued meanwhile. */
public class MainThreadRunnable implements Runnable {
    private final ClientLoadHandler handler;
    private final InitFinishCallback finishCallback;

    public MainThreadRunnable(ClientLoadHandler handler, InitFinishCallback finishCallback) {
        this.handler = handler;
        this.finishCallback = finishCallback;
    }

    @Override
    public void run() {
        SdkManager manager = handler.manager;
        // The finishCallback is passed alongside the config's own init callback, so both are
        // reached from init.
        SdkManager.getStateStore(manager).init(SdkManager.getSdkClient(manager), handler.context, handler.packageName,
                SdkManager.getConfigMap(manager), finishCallback, handler.config.getInitCallback());
    }
}
