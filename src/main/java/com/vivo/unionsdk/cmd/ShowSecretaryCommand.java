/*
 * A command with key 20 and no parameters.
 */
package com.vivo.unionsdk.cmd;

/** Opens the secretary. */
public class ShowSecretaryCommand extends BaseCommand {
    public static final int KEY = 20;

    public ShowSecretaryCommand() {
        super(KEY);
    }
}
