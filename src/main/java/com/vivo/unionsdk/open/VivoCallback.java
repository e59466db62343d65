/*
 * Answer to sendCommand: the command name, its code and its result.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String command, String code, String result);
}
