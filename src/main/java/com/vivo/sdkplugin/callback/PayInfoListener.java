/*
 * A single-method callback, so a lambda can implement it.
 */
package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/** The order that the game-center app hands back for the authentication's pay step (null when none). */
public interface PayInfoListener {
    void onPayInfo(VivoPayInfo vivoPayInfo);
}
