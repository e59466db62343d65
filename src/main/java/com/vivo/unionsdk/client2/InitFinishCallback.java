/*
 * Finishes initialization for a ClientLoadHandler. It forwards onInitFinished to the callback
 * registered on SdkManager, if there is one, then records and logs how long the finish phase took.
 */
package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

import protect.strings.runtime.cipher.impl.KeyedStringDecoder;
import app.crypto.StringDecoder;

public class InitFinishCallback implements SdkInitCallback {
    public final ClientLoadHandler outer;
    public final long startTime;

    public InitFinishCallback(ClientLoadHandler clientLoadHandler, long timeRecord) {
        this.outer = clientLoadHandler;
        this.startTime = timeRecord;
    }

    @Override
    public void onInitFinished() {
        if (SdkManager.getInitCallback(outer.manager) != null) {
            SdkManager.getInitCallback(outer.manager).onInitFinished();
        }
        // Measured from the time taken just before the post to the UI thread, so it includes the
        // wait for that thread and the time the host callback takes.
        outer.timing.callbackMs = System.currentTimeMillis() - startTime;
        String msg = StringDecoder.decode(new byte[]{}, 32) + String.valueOf(outer.timing);
        LOG.d(KeyedStringDecoder.decode(new byte[]{}, 64), msg);
    }
}
