/*
 * Carries immutable settings built once through Builder and read by DownloadManager.init and its
 * tasks; only the save path is required.
 */
package com.vivo.ic.dm;

/** How the downloader runs: where files go, how many run at once, how often progress is told. */
public class DownloadConfig {

    /** Told of each download that ends, finished or failed. */
    public interface DataReportListener {
        void onDownloadEnd(DownloadInfo info);
    }

    /**
     * Joined with the file name hint without a separator, so it needs its own trailing one: "dir/"
     * and "app.apk" give "dir/app.apk".
     */
    final String savePath;
    /**
     * Consulted only when detect is on; a mobile network then makes downloads wait.
     */
    final boolean allowDownloadInMobile;
    /**
     * When set, init resumes every stored download that has not succeeded.
     */
    final boolean autoStartDownload;
    /**
     * Handed to GlobalConfigManager at init as the number of downloads allowed to run at once.
     */
    final int concurrentNum;
    /**
     * Turns on the network check before each download starts.
     */
    final boolean detect;
    /**
     * The shortest time between two progress writes and callbacks; 1000 by default.
     */
    final long progressGapMs;
    /**
     * The pool's thread count, raised to at least 1. A download holds a thread while it waits for
     * a slot, so with coreSize 1 only one download runs even if concurrentNum is larger.
     */
    final int coreSize;
    final DataReportListener dataReportListener;

    private DownloadConfig(Builder b) {
        savePath = b.savePath;
        allowDownloadInMobile = b.allowDownloadInMobile;
        autoStartDownload = b.autoStartDownload;
        concurrentNum = b.concurrentNum;
        detect = b.detect;
        progressGapMs = b.progressGapMs;
        coreSize = b.coreSize;
        dataReportListener = b.dataReportListener;
    }

    public static class Builder {
        private final String savePath;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload;
        private int concurrentNum = 1;
        private boolean detect;
        private long progressGapMs = 1000;
        private int coreSize = 1;
        private DataReportListener dataReportListener;

        public Builder(String savePath) {
            this.savePath = savePath;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int num) {
            concurrentNum = num;
            return this;
        }

        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            progressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int size) {
            coreSize = size;
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            dataReportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
