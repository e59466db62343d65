/*
 * A command with key 11 and no parameters.
 */
package com.vivo.unionsdk.cmd;

/** Registers this game for missed-order events. */
public class MissOrderHandlerCommand extends BaseCommand {
    public static final int KEY = 11;

    public MissOrderHandlerCommand() {
        super(KEY);
    }
}
