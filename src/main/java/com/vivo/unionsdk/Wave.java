/*
 * A stateless hash utility. init does nothing, and waveStringNet folds in each byte by XOR and
 * then multiplies by the prime.
 */
package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;

/** The request signature's hash: 64-bit FNV-1a over the UTF-8 bytes of the signed text. */
public class Wave {
    private static final long OFFSET_BASIS = 0xcbf29ce484222325L;
    private static final long PRIME = 0x100000001b3L;

    /** Nothing to load: the hash is computed here. */
    public static void init() {
    }

    public static long waveStringNet(String text) {
        long hash = OFFSET_BASIS;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hash ^= b & 0xff;
            // The long wraps modulo 2^64, as FNV-1a expects. An empty string returns the offset
            // basis unchanged.
            hash *= PRIME;
        }
        return hash;
    }
}
