/*
 * A command with key 6 and no parameters.
 */
package com.vivo.unionsdk.cmd;

/** Tells the game-center app that the configuration changed. */
public class ConfigurationChangedCommand extends BaseCommand {
    public static final int KEY = 6;

    public ConfigurationChangedCommand() {
        super(KEY);
    }
}
