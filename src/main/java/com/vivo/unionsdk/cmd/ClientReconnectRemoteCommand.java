/*
 * A command with key 4 and no parameters.
 */
package com.vivo.unionsdk.cmd;

/** Sent after the game-center service was bound again. */
public class ClientReconnectRemoteCommand extends BaseCommand {
    public static final int KEY = 4;

    public ClientReconnectRemoteCommand() {
        super(KEY);
    }
}
