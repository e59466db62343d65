/*
 * A command that carries only its fixed key, passed to BaseCommand; 50201 follows VerifyRequest's
 * 50200.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Asks the game-center app for the order to pay in the authentication's pay step; the answer is a PayCallback. */
public class PayInfoRequest extends BaseCommand {
    public static final int KEY = 50201;

    public PayInfoRequest() {
        super(KEY);
    }
}
