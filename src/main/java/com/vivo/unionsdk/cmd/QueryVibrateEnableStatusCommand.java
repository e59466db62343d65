/*
 * A command with key 12 and no parameters.
 */
package com.vivo.unionsdk.cmd;

/** Asks whether vibration is enabled. */
public class QueryVibrateEnableStatusCommand extends BaseCommand {
    public static final int KEY = 12;

    public QueryVibrateEnableStatusCommand() {
        super(KEY);
    }
}
