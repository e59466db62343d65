/*
 * A command with key 24 that sends the channel info under "channelInfo".
 */
package com.vivo.unionsdk.cmd;

/** Hands the game's channel information to the game-center app. */
public class SendChannelInfoCommand extends BaseCommand {
    public static final int KEY = 24;

    public SendChannelInfoCommand() {
        super(KEY);
    }

    public void setParams(String channelInfo) {
        addParam("channelInfo", channelInfo);
    }
}
