/*
 * Names the single player kind, EXO.
 */
package com.vivo.google.android.exoplayer3.extend;

/** The SDK's player kinds. */
public class VideoConstant {
    public enum PlayerType {
        EXO
    }
}
