/*
 * An enum singleton that acts when a download ends. It looks up the package's controller in
 * DownloadControllerRegistry, then calls reportExpose on success or reportStatus with the raw
 * status otherwise. Downloads with no registered controller are ignored.
 */
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.Downloads;

/** Reports each ended download's result through its controller: done, or failed with its status. */
public enum DownloadDataReporter implements DownloadConfig.DataReportListener {
    INSTANCE;

    @Override
    public void onDownloadEnd(DownloadInfo info) {
        ApkDownloadController controller = DownloadControllerRegistry.getInstance().get(info.getPackageName());
        if (controller == null) {
            return;
        }
        if (Downloads.Impl.isStatusSuccess(info.getStatus())) {
            controller.reportExpose();
        } else {
            controller.reportStatus(info.getStatus());
        }
    }
}
