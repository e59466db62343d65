/*
 * Reacts to broadcasts by checking the current network type. The first time that type is non-zero,
 * it has ErrorReporter load and then report pending items. The handled flag makes this happen once
 * per receiver instance; later broadcasts only log.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Held per instance, not statically, so a newly created receiver can trigger the report again.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(StringDecryptor.decrypt2(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 85));
        if (handled) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 187), StringDecryptor.decrypt2(new byte[]{}, 151));
            return;
        }
        // Uses AppManager's context, not the one passed in; type 0 leaves handled false, so a
        // later broadcast can try again.
        if (NetworkUtil.getNetworkType(AppManager.getInstance().getContext()) != 0) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 152));
            // Set before the reporting calls, so an exception thrown by them still prevents a
            // second run.
            handled = true;
            ErrorReporter.getInstance().loadPending();
            ErrorReporter.getInstance().reportPending();
        }
    }
}
