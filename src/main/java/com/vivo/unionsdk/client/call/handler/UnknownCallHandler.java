/*
 * Handles any call the factory does not recognise by logging an error with the call's name, and it
 * never invokes the call's callback.
 */
package com.vivo.unionsdk.client.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class UnknownCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, SdkCall call) {
        // The call name is appended as it is, so a null name is logged as the text "null".
        String log = StringDecoder.decode(new byte[]{}, 151) + call.getCall();
        LOG.e(StringDecryptor.decrypt(new byte[]{}, 147), log);
    }
}
