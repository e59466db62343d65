/*
 * Read-only fields with defaults: width -1, videoPolicy 0, and null for sourceAppend and
 * audioFocus.
 */
package com.vivo.mobilead.unified.base;

/** What the media asks of an ad: the native express ad's width in dp, -1 for none given. */
public class AdParams {
    private int nativeExpressWidth = -1;
    private String sourceAppend;
    private int videoPolicy;
    private Boolean audioFocus;

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    /**
     * A boxed Boolean, so null stands for "not set"; unboxing it to boolean while it is null
     * throws a NullPointerException.
     */
    public Boolean getAudioFocus() {
        return audioFocus;
    }
}
