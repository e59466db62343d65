/*
 * A process-wide holder of two batching values that update writes.
 */
package com.vivo.mobilead.antifraud.report.config;

/** The report batching that the server sets: how many reports go at once and after how many they are sent. */
public class ReportConfig {

    private static final ReportConfig INSTANCE = new ReportConfig();

    /**
     * -1 marks a value that update has not yet set. The fields are volatile, so a write from one
     * thread is seen by readers on other threads.
     */
    private volatile int batchSize = -1;
    private volatile int threshold = -1;

    public static ReportConfig getInstance() {
        return INSTANCE;
    }

    public void update(int batchSize, int threshold) {
        this.batchSize = batchSize;
        this.threshold = threshold;
    }
}
