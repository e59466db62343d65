/*
 * Marks the commands that come back from the game-center app. CommandClient creates one per
 * incoming message by reflection, so each subclass needs a public no-argument constructor. It
 * fills the parameters with setJsonArg and then calls doExec on the main thread.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

/** A command that the game-center app sends back to this SDK; CommandClient runs it on the main thread. */
public abstract class Callback extends BaseCommand {

    protected Callback(int commandKey) {
        super(commandKey);
    }

    /**
     * hasPermission receives the fromServer flag of the incoming message; context is
     * CommandClient's application context, null if init was never called.
     */
    public abstract void doExec(Context context, boolean hasPermission);
}
