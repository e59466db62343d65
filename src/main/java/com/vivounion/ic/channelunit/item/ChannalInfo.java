/*
 * Holds either a reader's channel string or the exception that stopped it; isRight is true only
 * when no exception is set and the channel is non-empty.
 */
package com.vivounion.ic.channelunit.item;

/** What a channel reader found in the APK: the channel, or the failure that stopped it. */
public class ChannalInfo {
    public Exception mException;
    private String channel;

    public ChannalInfo(String channel) {
        this.channel = channel;
    }

    public ChannalInfo(Exception exception) {
        this.mException = exception;
    }

    public String getChannel() {
        return channel;
    }

    /** Whether a channel was read. */
    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }
}
