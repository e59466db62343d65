/*
 * A command with key 15 and no parameters.
 */
package com.vivo.unionsdk.cmd;

/** Asks for the game's community information. */
public class RequestCommunityCommand extends BaseCommand {
    public static final int KEY = 15;

    public RequestCommunityCommand() {
        super(KEY);
    }
}
