/*
 * A command with key 18 that sends position, full-screen flag and reason as text.
 */
package com.vivo.unionsdk.cmd;

/** Shows the game-center app's floating assistant. */
public class ShowAssitViewCommand extends BaseCommand {
    public static final int KEY = 18;

    public ShowAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String reason) {
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        // Sent as "true" or "false".
        addParam("fullScreen", String.valueOf(fullScreen));
        addParam("reason", reason);
    }
}
