/*
 * Real-name lookup for callers. It sends a named SdkCall that carries the Activity, then turns the
 * string map that comes back into calls on VivoRealNameInfoCallback.
 */
package com.vivo.unionsdk.client2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class RealNameQuery {

    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // A missing or unparsable success flag counts as false, so an empty map takes the
                // failure branch.
                boolean succ = Helpers.stringToBoolean(result.get(StringDecoder.decode(new byte[]{}, 159)), false);
                if (succ) {
                    boolean cert = Helpers.stringToBoolean(result.get(StringDecoder.decode(new byte[]{}, 249)), false);
                    // The cert type defaults to 0 when it is absent or unparsable. For example, a
                    // value of "3" yields 3, while "x" yields 0.
                    int certType = Helpers.stringToInt(result.get(StringDecryptor.decrypt(new byte[]{}, 250)), 0);
                    callback.onGetRealNameInfoSucc(cert, certType);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        // The callback is attached before call() runs, so a result that arrives synchronously
        // still has a receiver.
        SdkCall.newCall(StringDecoder.decode(new byte[]{}, 189)).withContext(activity).setCallback(sdkCallback).call();
    }
}
