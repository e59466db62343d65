/*
 * A command with key 14 and no parameters.
 */
package com.vivo.unionsdk.cmd;

/** Registers this game for secretary messages. */
public class RegisterSecretaryCommand extends BaseCommand {
    public static final int KEY = 14;

    public RegisterSecretaryCommand() {
        super(KEY);
    }
}
