/*
 * A command with key 19 that sends the level as text.
 */
package com.vivo.unionsdk.cmd;

/** Shows the game-center app's light effect. */
public class ShowCoolLightCommand extends BaseCommand {
    public static final int KEY = 19;

    public ShowCoolLightCommand() {
        super(KEY);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
