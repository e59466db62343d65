/*
 * A single-method callback that receives the state as an int code.
 */
package com.vivo.unionsdk.activity;

/** Hears the app's state as {@link ActivityTracker} follows it. */
public interface ActivityStateListener {
    void onStateChanged(int state);
}
