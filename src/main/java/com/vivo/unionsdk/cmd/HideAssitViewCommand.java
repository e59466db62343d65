/*
 * A command with key 9 carrying a delay as text, e.g. 500 becomes "500", and a reason.
 */
package com.vivo.unionsdk.cmd;

/** Hides the game-center app's floating assistant. */
public class HideAssitViewCommand extends BaseCommand {
    public static final int KEY = 9;

    public HideAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(long delay, String reason) {
        addParam("delay", String.valueOf(delay));
        addParam("reason", reason);
    }
}
