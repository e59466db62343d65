/*
 * A command with key 8 and no parameters.
 */
package com.vivo.unionsdk.cmd;

/** Asks the game-center app for the account's real-name state. */
public class GetRealNameInfoCommand extends BaseCommand {
    public static final int KEY = 8;

    public GetRealNameInfoCommand() {
        super(KEY);
    }
}
