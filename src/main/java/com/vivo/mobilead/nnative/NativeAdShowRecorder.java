/*
 * record raises a static count by one while holding the class lock.
 */
package com.vivo.mobilead.nnative;

/** Counts the native ads shown in this run. */
public class NativeAdShowRecorder {
    private static int showCount;

    public static synchronized void record() {
        showCount++;
    }
}
