/*
 * Both values are final and set once in the constructor, which takes the code first and the
 * message second.
 */
package com.vivo.mobilead.unified.base;

/** An ad's failure, as handed to the unified listeners: an error code and its message. */
public class VivoAdError {

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
