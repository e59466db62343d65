/*
 * Implemented by RequestContext, whose next runs the following step or finishes.
 */
package com.vivo.sdkplugin.handler;

/** A request moving through a chain of steps. */
public interface StepContext {
    void next();
}
