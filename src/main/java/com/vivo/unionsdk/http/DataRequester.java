/*
 * Neither call performs the request itself: each builds an HttpRequestTask and hands it to
 * ThreadUtils' worker thread; request fixes the method at 0, while load lets the caller pick it.
 */
package com.vivo.unionsdk.http;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;

/** Sends the SDK's requests to the channel's servers on a worker thread ({@link HttpRequestTask}). */
public class DataRequester {
    /** A request with form-encoded parameters (method 0) whose JSON answer the parser reads. */
    public static void request(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        load(url, 0, params, listener, parser);
    }

    public static void load(String url, int method, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(params, method, url, listener, parser));
    }
}
