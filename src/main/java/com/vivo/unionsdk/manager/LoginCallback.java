/*
 * One method, onFinish, with no arguments, so both outcomes look alike.
 */
package com.vivo.unionsdk.manager;

/** Hears that the saved login cookies were put back (or that there were none). */
public interface LoginCallback {
    void onFinish();
}
