/*
 * Answers a real-name info call by asking the SDK client for that info and turning the
 * asynchronous result into a string map for the call's own callback. Success reports three entries
 * and failure reports one, so the receiver has to tell the two outcomes apart by which keys are
 * present.
 */
package com.vivo.unionsdk.client.call.handler;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;

public class RealNameHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The call's context is cast to Activity, so any call routed here must carry an Activity,
        // or the cast throws ClassCastException.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {

            @Override
            public void onGetRealNameInfoSucc(boolean cert, int certType) {
                Map<String, String> result = new HashMap<String, String>();
                // Every value is stored as a string through String.valueOf, so a certType of 2
                // becomes "2" and the receiver must parse it back.
                result.put(StringDecoder.decode(new byte[]{}, 64), String.valueOf(true));
                result.put(StringDecoder.decode(new byte[]{}, 128), String.valueOf(cert));
                result.put(StringDecoder.decode(new byte[]{}, 185), String.valueOf(certType));
                call.getCallback().onSdkResult(result);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> result = new HashMap<String, String>();
                // The failure map holds only this single flag, with no certification fields, so a
                // reader that needs them must use its own defaults.
                result.put(StringDecoder.decode(new byte[]{}, 224), String.valueOf(true));
                call.getCallback().onSdkResult(result);
            }
        });
    }
}
