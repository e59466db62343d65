package com.vivo.mobilead.unified.base;

/** What the media asks of an ad: the native express ad's width in dp, -1 for none given. */
public class AdParams {
    private int nativeExpressWidth = -1;

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }
}
