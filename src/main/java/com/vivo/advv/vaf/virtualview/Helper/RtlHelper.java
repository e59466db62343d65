/*
 * Mirrors a gravity for right-to-left layout by swapping two bits and keeping all the others.
 */
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    /** Swaps the left (0x1) and right (0x2) bits of a virtual view gravity. */
    public static int resolveRtlGravity(int gravity) {
        // Clears both bits, then sets each from the other, so both-set stays both-set; 0x5 (0x4
        // plus left) gives 0x6.
        int swapped = gravity & ~0x3;
        if ((gravity & 0x1) != 0) {
            swapped |= 0x2;
        }
        if ((gravity & 0x2) != 0) {
            swapped |= 0x1;
        }
        return swapped;
    }
}
