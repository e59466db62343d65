/*
 * Routes download-manager events to the ApkDownloadController registered for the download's
 * package. Progress goes to onProgress. Success goes to startIfEligible with the file name, an
 * error goes to start2, and any other status goes to onStatusChanged. Events for packages with no
 * registered controller are dropped.
 */
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The download controllers by package name; hands each download's progress and status to its controller. */
public class DownloadControllerRegistry implements DownloadManager.DownloadListener {

    private static final DownloadControllerRegistry INSTANCE = new DownloadControllerRegistry();

    /**
     * ConcurrentHashMap refuses null keys. get and unregister therefore guard against a null
     * package, while register would throw on one.
     */
    private final Map<String, ApkDownloadController> controllers = new ConcurrentHashMap<>();

    private DownloadControllerRegistry() {
        // The singleton registers itself in its constructor. Listening therefore starts the first
        // time getInstance loads the class, and it lasts for the whole process.
        DownloadManager.getInstance().addDownloadListener(this);
    }

    public static DownloadControllerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String packageName, ApkDownloadController controller) {
        // A second controller for the same package replaces the first.
        controllers.put(packageName, controller);
    }

    public ApkDownloadController get(String packageName) {
        return packageName == null ? null : controllers.get(packageName);
    }

    public void unregister(String packageName) {
        if (packageName != null) {
            controllers.remove(packageName);
        }
    }

    @Override
    public void onDownloadProgress(DownloadInfo info) {
        ApkDownloadController controller = get(info.getPackageName());
        if (controller != null) {
            // The controller gets the raw current and total byte counts; no percentage is worked
            // out here.
            controller.onProgress(info.getCurrentBytes(), info.getTotalBytes());
        }
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo info) {
        ApkDownloadController controller = get(info.getPackageName());
        if (controller == null) {
            return;
        }
        int status = info.getStatus();
        if (Downloads.Impl.isStatusSuccess(status)) {
            controller.startIfEligible(status, info.getFileName());
        } else if (Downloads.Impl.isStatusError(status)) {
            controller.start2(status);
        } else {
            controller.onStatusChanged(status);
        }
    }
}
