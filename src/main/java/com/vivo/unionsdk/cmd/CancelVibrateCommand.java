/*
 * A command with key 1 and no parameters.
 */
package com.vivo.unionsdk.cmd;

/** Stops the game-center app's vibration. */
public class CancelVibrateCommand extends BaseCommand {
    public static final int KEY = 1;

    public CancelVibrateCommand() {
        super(KEY);
    }
}
