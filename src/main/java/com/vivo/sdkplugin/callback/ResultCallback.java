/*
 * A single-method callback, so it can be given as a lambda.
 */
package com.vivo.sdkplugin.callback;

/** The result code of a request sent to the game-center app (0 = ok). */
public interface ResultCallback {
    void onResult(int resultCode);
}
