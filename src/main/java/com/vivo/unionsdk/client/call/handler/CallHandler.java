/*
 * Defines one handler per SdkCall kind, which applies that call to an ISdkClient.
 */
package com.vivo.unionsdk.client.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/** Runs one named SdkCall on a client. */
public interface CallHandler {
    void handle(ISdkClient client, SdkCall call);
}
