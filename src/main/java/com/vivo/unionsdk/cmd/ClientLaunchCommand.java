/*
 * A command with key 2; setParams adds the two strings under "channelInfo" and "packageVersion".
 */
package com.vivo.unionsdk.cmd;

/** Tells the game-center app that the game started: its channel and package version. */
public class ClientLaunchCommand extends BaseCommand {
    public static final int KEY = 2;

    public ClientLaunchCommand() {
        super(KEY);
    }

    public void setParams(String channelInfo, String packageVersion) {
        addParam("channelInfo", channelInfo);
        addParam("packageVersion", packageVersion);
    }
}
