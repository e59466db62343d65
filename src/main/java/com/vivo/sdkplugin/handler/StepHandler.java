/*
 * RequestContext runs each handler once per execute, in array order.
 */
package com.vivo.sdkplugin.handler;

/** One step of the authentication chain: it calls the context's next() to go on, or ends the request. */
public interface StepHandler {
    void process(StepContext stepContext);
}
