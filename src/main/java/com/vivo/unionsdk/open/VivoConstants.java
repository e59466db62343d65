/*
 * Holds shared constants; JumpType lists the pages that jumpTo accepts.
 */
package com.vivo.unionsdk.open;

public class VivoConstants {

    /** The game-center pages that jumpTo opens. */
    public enum JumpType {
        FORUM, SECRETARY
    }
}
