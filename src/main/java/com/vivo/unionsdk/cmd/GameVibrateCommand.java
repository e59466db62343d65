/*
 * A command with key 7; setEffectID stores the effect number as text under "effectId".
 */
package com.vivo.unionsdk.cmd;

/** Asks the game-center app to vibrate with an effect. */
public class GameVibrateCommand extends BaseCommand {
    public static final int KEY = 7;

    public GameVibrateCommand() {
        super(KEY);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
