/*
 * Forwards a message to the debug printer only while the static enabled flag is set, and
 * substitutes a fixed string when the message is null.
 */
package com.vivo.mobilead.log;

import logging.printer.LogPrinter;
import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.o0o0oO;

public final class DebugLog {
    private static boolean enabled;

    public static void print(Object msg) {
        if (!enabled) {
            return;
        }
        String log = msg == null
                ? o0o0oO.o0o0oO(new byte[]{}, 255)
                : msg.toString();
        LogPrinter.debug(o0o0oO.o0o0oO(new byte[]{}, 122), log);
    }
}
