/*
 * A command with key 22 and no parameters.
 */
package com.vivo.unionsdk.cmd;

/** Asks the game-center app for missed orders. */
public class QueryOrderCommand extends BaseCommand {
    public static final int KEY = 22;

    public QueryOrderCommand() {
        super(KEY);
    }
}
