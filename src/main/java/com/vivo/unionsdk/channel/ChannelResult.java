package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.http.ParsedData;

/** The channel server's answer to a channel query: its code, the channel content and whether the channel is on. */
public class ChannelResult extends ParsedData {
    /**
     * Both fields are filled by plain setters, so they stay null and false until whoever builds
     * the result sets them.
     */
    private String content;
    private boolean enabled;

    public String getContent() {
        return content;
    }

    /**
     * ChannelResult adds channel content and an on flag to the code it inherits from ParsedData,
     * and isSuccess tests only that code.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The server answers 0 for a query it could answer. */
    public boolean isSuccess() {
        // For example, code 0 with enabled false still counts as success: the query was answered
        // and the channel is off.
        return getCode() == 0;
    }
}
