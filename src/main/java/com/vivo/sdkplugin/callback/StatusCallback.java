/*
 * Handles callback 50202 by parsing a result code from its parameters and reporting it through
 * UnionSdkManager.onCommandResult. Nothing runs when hasPermission is false.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class StatusCallback extends Callback {

    public StatusCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        if (hasPermission) {
            // Reported in every case, also when an unexpected error escapes
            int result = 103;
            try {
                String className = getParam(StringDecoder.decode(new byte[]{}, 6));
                String resultParam = getParam(StringDecoder.decode(new byte[]{}, 134));

                LOG.d(StringDecoder.decode(new byte[]{}, 140), StringDecryptor.decrypt2(new byte[]{}, 165) + className + StringDecryptor.decrypt2(new byte[]{}, 69) + resultParam);
                // For example, "0" gives 0, while a null or non-numeric value throws
                // NumberFormatException and is reported as 104.
                result = Integer.valueOf(resultParam);

            } catch (Exception e) {
                result = 104;
                LOG.e(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 159) + e);
            } finally {
                // Because every Exception sets 104, the value 103 is reported only when a
                // non-Exception Throwable escapes the try block.
                UnionSdkManager.getInstance().onCommandResult(result);
            }
        }
    }
}
