/*
 * Chooses the handler for an SDK call by comparing the call's name with one fixed name: a match
 * gets the real-name handler, and anything else gets the fallback handler.
 */
package com.vivo.unionsdk.client.call.handler;

import com.vivo.unionsdk.open.template.SdkCall;

import app.crypto.StringDecryptor;

public class CallHandlerFactory {

    public static CallHandler create(SdkCall call) {
        if (call.getCall().equals(StringDecryptor.decrypt(new byte[]{}, 224))) {
            return new RealNameHandler();
        }
        return new UnknownCallHandler();
    }
}
