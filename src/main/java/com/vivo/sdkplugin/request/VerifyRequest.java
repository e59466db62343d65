/*
 * A command that carries only its fixed key 50200, which BaseCommand receives at construction.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Asks the game-center app to verify an account for a client id; the answer is a StatusCallback. */
public class VerifyRequest extends BaseCommand {
    public static final int KEY = 50200;

    public VerifyRequest() {
        super(KEY);
    }
}
