/*
 * Drives one advertised app's APK through download, install and completion, turning
 * download-manager status codes into button text, notifications and report events. A controller is
 * built from an ad model. It registers itself under its package name when a download starts, and
 * unregisters when the install completes, when retries are exhausted, or when the install timeout
 * finds the package missing. Download-manager calls run on a worker thread through ThreadUtils2,
 * and button text changes are posted to the UI thread. After an installer is launched, two delayed
 * tasks check whether the installer appeared and whether the package got installed.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.FileUriHelper;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdRatingInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.manager.ForegroundManager;
import com.vivo.mobilead.unified.base.view.DownloadButton;
import com.vivo.mobilead.util.broadcast.AdIdUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ApkDownloadController {

    /**
     * Posted ten minutes after an installer launch; it settles the outcome through
     * dispatchRunnable.
     */
    private final Runnable timeoutTask;
    /**
     * Posted three seconds after an installer launch; it reports an unseen installer through
     * dispatchDelayedTask.
     */
    private final Runnable delayedTask;
    /**
     * Buttons whose text follows the download state. Because the list is copy-on-write, UI-thread
     * loops over it do not throw if another thread adds entries or clears it meanwhile.
     */
    private final CopyOnWriteArrayList<DownloadButton> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts stall-check retries. cancel2 resets it to zero, and the fifth stall check in a row
     * gives up.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Id from DownloadManager. Values of 1 or less are treated as unknown and looked up again
     * before a pause or resume.
     */
    private long downloadId;
    private String downloadUrl;
    private AdData adModel;
    /**
     * A download-manager status code, or 1 meaning nothing started. isIdle, isDownloadActive and
     * several resets rely on that value 1.
     */
    private int status = 1;
    /**
     * The three one-shot guards make repeated onProgress2 calls in one state trigger a single
     * resume, pause or start; onStatusChanged clears them.
     */
    private final AtomicBoolean pauseHandled = new AtomicBoolean(false);
    private final AtomicBoolean downloadHandled = new AtomicBoolean(false);
    private final AtomicBoolean startHandled = new AtomicBoolean(false);

    /**
     * Runs three seconds after install(). If onInstallerShown has not already cleared
     * installPending, it reports result 0 and clears the flag, so a second run reports nothing.
     */
    private void dispatchDelayedTask(final DelayedTask runnable) {
        ThreadUtils2.removeCallbacks(runnable);
        if (!installPending) {
            return;
        }

        installPending = false;

        ReportUtil.reportInstallerShown(adModel, 0);

    }

    /**
     * Clears the pending flag, then completes if the package is present. Otherwise it re-launches
     * the installer only when the APK is cached and install() has not run. A controller that found
     * the file cached at construction already has installed set, so it never re-installs here.
     */
    public void checkInstallState() {
        installPending = false;
        if (PackageUtils.isAppInstalled(AppManager.getInstance().getContext(), packageName)) {
            onInstallComplete();
        } else if (adModel != null && adModel.getRatingInfo() != null && CacheManager.getInstance().isFileCached(AppManager.getInstance().getContext(), packageName, adModel.getRatingInfo().getFileSize()) && !installed) {
            install();
        }
    }

    /**
     * Ten-minute outcome check: if the package is installed, the status becomes success and
     * completion is reported; otherwise the controller returns to idle (1) and reset() detaches
     * it.
     */
    private void dispatchRunnable(final Runnable runnable) {

        ThreadUtils2.removeCallbacks(runnable);
        if (PackageUtils.isAppInstalled(AppManager.getInstance().getContext(), packageName)) {
            status = Downloads.Impl.STATUS_SUCCESS;
            onInstallComplete();
        } else {
            status = 1;
            reset();
        }

    }

    private String title;
    /**
     * 0 means no install attempted, 1 means the installer was launched, 2 means installed;
     * queryStatus maps these to 4, 6 and 7.
     */
    private int installType = 0;
    /**
     * Passed to start and resume reports; onProgress2 overwrites it with the caller's event type.
     */
    private int eventType = 9;
    private int source = 1;
    private String fileName;
    private String packageName;
    /**
     * Each volatile flag lets its report method send at most once per controller.
     */
    private volatile boolean downloadReported = false;
    private volatile boolean pauseReported = false;
    private volatile boolean installReported = false;
    /**
     * Ties every report from this controller to one generated id.
     */
    private String sessionId;
    /**
     * True once the APK was found cached at construction or install() reached its end;
     * checkInstallState then skips re-installing.
     */
    private boolean installed = false;
    private boolean installPending = false;
    /**
     * Keeps the install-success report to one send; startDownload clears it before a fresh
     * enqueue.
     */
    private boolean installNotified = false;

    /**
     * Both tasks are created before the null check, so they exist even for a null model. In that
     * case every other field keeps its default and no session id is generated.
     */
    public ApkDownloadController(AdData model) {
        timeoutTask = new TimeoutTask(this);
        delayedTask = new DelayedTask(this);
        if (model == null) {
            return;
        }
        adModel = model;
        AdRatingInfo apkApp = model.getRatingInfo();
        if (apkApp != null) {
            this.downloadUrl = apkApp.getDownloadUrl();
            this.title = apkApp.getTitle();
            this.fileName = apkApp.getFileName();
            this.packageName = apkApp.getPackageName();
            long fileSize = apkApp.getFileSize();
            // An APK already cached for this package counts as installed for checkInstallState.
            if (CacheManager.getInstance().isFileCached(AppManager.getInstance().getContext(), packageName, fileSize)) {
                installed = true;
            }
        }
        sessionId = AdIdUtils.generateId();
    }

    /**
     * Three seconds for the installer-shown check and ten minutes for the install outcome.
     */
    private void scheduleTimeouts() {
        ThreadUtils2.postDelayed(delayedTask, 3 * 1000L);
        ThreadUtils2.postDelayed(timeoutTask, 10 * 60 * 1000L);
    }

    /**
     * Re-enqueues a fresh download on the worker thread; the stall check uses it for retries.
     */
    public void restartDownload() {
        ThreadUtils2.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueue();
            }
        });
    }

    public void reportStart() {
        if (downloadReported) {
            return;
        }
        downloadReported = true;
        ReportUtil.reportDownloadStart(adModel, eventType, source, sessionId);
    }

    /**
     * Reports a download result of 1 with code -1, at most once per controller.
     */
    public void reportExpose() {
        if (installReported) {
            return;
        }
        installReported = true;
        ReportUtil.reportDownloadResult(adModel, 1, -1, sessionId);
    }

    /**
     * Reports a download result of 0 with the given code, at most once; its flag is separate from
     * reportExpose's.
     */
    public void reportStatus(int code) {
        if (pauseReported) {
            return;
        }
        pauseReported = true;
        ReportUtil.reportDownloadResult(adModel, 0, code, sessionId);
    }

    /**
     * Does nothing once the status is success and the APK is cached. The resume report is sent
     * from the calling thread, usually before the worker has resumed the download.
     */
    public void resumeDownload() {
        if (isInstalledSuccess(status)) {
            return;
        }
        ThreadUtils2.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadId(downloadUrl, packageName);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        ReportUtil.reportDownloadResume(adModel, eventType, sessionId);
    }

    /**
     * Only the first call after install() reports 1. Removing delayedTask stops the three-second
     * check from also reporting 0.
     */
    public void onInstallerShown() {
        if (installPending) {
            installPending = false;
            ThreadUtils2.removeCallbacks(delayedTask);
            ReportUtil.reportInstallerShown(adModel, 1);
        }
    }

    public void removeListener(DownloadButton listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Null and already-present listeners are ignored, so a button receives each update once.
     */
    public void addListener(DownloadButton listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Resets the retry counter, cancels the download on the worker and clears the progress
     * notification on the UI thread. The status field is left unchanged.
     */
    public void cancel2() {
        this.retryCount.set(0);
        ThreadUtils2.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils2.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
    }

    /**
     * Same guard and id lookup as resumeDownload, but it sends no report.
     */
    public void pause2() {
        if (isInstalledSuccess(status)) {
            return;
        }
        ThreadUtils2.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadId(downloadUrl, packageName);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Returns to the not-installed state and reports install result 0. It then drops every
     * listener and unregisters the package, so this controller stops updating buttons.
     */
    private void reset() {
        installType = 0;
        ThreadUtils2.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton listener : listeners) {
                    listener.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 11));
                }
            }
        });
        ReportUtil.reportInstallResult(adModel, 0);
        listeners.clear();
        DownloadControllerRegistry.getInstance().unregister(packageName);
    }

    /**
     * Refreshes status from the stored download state and maps it to a button state. A cached APK
     * takes priority over the download status: for example, a paused status with a cached file and
     * installType 0 returns 4. Pending (8) is tested before the general downloading check (3). Any
     * unmatched case returns 1.
     */
    public int queryStatus() {
        status = DownloadUtils.queryStatus(packageName);
        if (adModel != null && adModel.getRatingInfo() != null) {
            AdRatingInfo app = adModel.getRatingInfo();
            if (CacheManager.getInstance().isFileCached(AppManager.getInstance().getContext(), packageName, app.getFileSize())) {
                if (installType == 2) {
                    return 7;
                } else if (installType == 1) {
                    return 6;
                } else {
                    return 4;
                }
            }
        }
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installType == 2) {
                return 7; // 安装完成
            } else if (installType == 1) {
                return 6; // 安装中
            } else if (installType == 0) {
                return 4; // 下载完成,去安装，安装等待中
            }
        } else {
            if (Downloads.Impl.isStatusError(status)) {
                return 5; // 下载错误
            } else if (Downloads.Impl.isStatusPause(status)) {
                return 2; // 下载暂停
            } else if (status == Downloads.Impl.STATUS_PENDING) {
                return 8;
            } else if (Downloads.Impl.isDownloading(status)) {
                return 3; // 下载中
            }
        }
        return 1;
    }

    /**
     * Reuses an existing download for this URL and package if one is found (id not -1) and marks
     * it running. Otherwise it enqueues a new one and shows a toast with the file name on the UI
     * thread.
     */
    public void startDownload() {
        ThreadUtils2.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadControllerRegistry.getInstance().register(packageName, ApkDownloadController.this);
                long id = DownloadUtils.findDownloadId(downloadUrl, packageName);
                downloadId = id;
                if (id != -1) {
                    resumeDownload();
                    onStatusChanged(Downloads.Impl.STATUS_RUNNING);
                } else {
                    installNotified = false;
                    enqueue();
                    ThreadUtils2.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(fileName);
                        }
                    });
                }

            }
        });
    }

    /**
     * Ignored while the current status is paused; otherwise it stores the status, updates the
     * buttons and reports.
     */
    public void updateStatus(final int s) {
        if (Downloads.Impl.isStatusPause(status)) {
            return;
        }
        status = s;
        ThreadUtils2.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton listener : listeners) {
                    listener.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 128));
                }
            }
        });
        ReportUtil.reportStatusUpdate(adModel, sessionId);
    }

    /**
     * Sets the status to success and installType to 1 before launching the installer, so
     * queryStatus reports 6 while it is open. installPending lets onInstallerShown or the
     * three-second task report whether the installer appeared. From API 24 the APK is passed
     * through a content Uri; older versions use a file path Uri.
     */
    public void install() {
        try {
            status = Downloads.Impl.STATUS_SUCCESS;
            final String path = DownloadUtils.getCacheFilePath(AppManager.getInstance().getContext(), packageName);
            ThreadUtils2.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (DownloadButton listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 125));
                    }
                }
            });
            ReportUtil.reportInstallStart(adModel);
            installType = 1;
            installPending = true;
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(AppManager.getInstance().getContext(), path);
            } else {
                launchInstaller(AppManager.getInstance().getContext(), path);
            }
            scheduleTimeouts();

            installed = true;
        } catch (Exception e1) {

        }
    }

    /**
     * The content Uri authority is the host package name plus a fixed suffix. The read-permission
     * flag lets the installer open the file. NEW_TASK is required because the context is not
     * necessarily an Activity.
     */
    public void installApk(Context context, String path) {
        Uri apkUri = FileUriHelper.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 189), new File(path));

        Intent install = new Intent(StringDecoder.decode(new byte[]{}, 33));
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(apkUri,
                StringDecoder.decode(new byte[]{}, 55));
        context.startActivity(install);
    }

    /**
     * Used below API 24. The Uri is built by prefixing the raw path, and no read-permission flag
     * is added.
     */
    private void launchInstaller(Context context, String path) {

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 243));
        intent.setDataAndType(Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 7) + path),
                StringDecoder.decode(new byte[]{}, 9));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Handles a button press by current status: paused resumes and downloading pauses, each once
     * until onStatusChanged clears the guard. Error only changes the text. Any other status, such
     * as 1, starts a download once. While downloading, event type 14 is ignored. source is
     * assigned after startDownload has only been posted to the worker.
     */
    public void onProgress2(int eventType, int source) {

        if (Downloads.Impl.isStatusPause(status)) {

            if (!pauseHandled.get()) {
                pauseHandled.set(true);
                this.eventType = eventType;
                resumeDownload();
            }

        } else if (Downloads.Impl.isDownloading(status)) {

            if (eventType == 14) {
                return;
            }

            if (!downloadHandled.get()) {
                downloadHandled.set(true);
                pause2();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadButton listener : listeners) {
                        listener.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 203));
                    }
                }
            });
        } else if (!startHandled.get()) {
            status = 1;

            startHandled.set(true);
            this.eventType = eventType;
            startDownload();
            this.source = source;
        }

    }

    /**
     * Updates button text, skipping buttons that already show one particular string, then the
     * notification. The percentage uses integer division: 25 of 200 bytes gives 12. The totalBytes
     * guard prevents division by zero but still allows the text update.
     */
    public void onProgress(final long downloadedBytes, final long totalBytes) {

        ThreadUtils2.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton listener : listeners) {

                    String text = listener.getText().toString();
                    if (StringDecoder.decode(new byte[]{}, 206).equals(text)) {
                        continue;
                    }
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 232));
                }

                if (totalBytes <= 0) {
                    return;
                }

                DownloadNotifier.getInstance().showProgress(downloadedBytes * 100 / totalBytes, adModel.getIconUrl(), packageName);

            }
        });

    }

    /**
     * Clears the one-shot guards so the next press acts again. The parameter shadows the field, so
     * the paused branch reads the field, which holds the same value by then.
     */
    public void onStatusChanged(final int status) {
        startHandled.set(false);
        pauseHandled.set(false);
        downloadHandled.set(false);
        this.status = status;
        ThreadUtils2.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == Downloads.Impl.STATUS_RUNNING) {
                    for (DownloadButton listener : listeners) {
                        listener.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 19));
                    }
                } else if (Downloads.Impl.isStatusPause(ApkDownloadController.this.status)) {
                    for (DownloadButton listener : listeners) {
                        listener.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 65));
                    }
                }
            }
        });
    }

    /**
     * packageName is not updated, so registry keys and cache lookups keep the package from
     * construction.
     */
    public void updateModel(AdData model) {
        if (model == null || model.getRatingInfo() == null) {
            return;
        }
        this.adModel = model;
        AdRatingInfo apkApp = model.getRatingInfo();
        this.downloadUrl = apkApp.getDownloadUrl();
        this.title = apkApp.getTitle();
        this.fileName = apkApp.getFileName();
    }

    /**
     * Builds the request for DownloadManager.start. It uses the URL, a file name encoded from the
     * package name, a fixed numeric setting and the package name, then stores the returned id.
     */
    private void enqueue() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt2(new byte[]{}, 93), downloadUrl);
            values.put(StringDecoder.decode(new byte[]{
            }, 130),
                    StringDecoder.decode(new byte[]{

                    }, 249));
            values.put(StringDecryptor.decrypt2(new byte[]{
            }, 45),
                    DownloadUtils.encodeName(packageName));
            values.put(StringDecryptor.decrypt2(new byte[]{

            }, 150), 3);
            values.put(StringDecoder.decode(new byte[]{

            }, 201), packageName);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    /**
     * Failure path: stores the failing status, clears the notification, cancels the download
     * record and schedules a stall check in 15 seconds.
     */
    public void start2(int s) {
        this.status = s;
        ThreadUtils2.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton listener : listeners) {
                    listener.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 146));
                }
                DownloadNotifier.getInstance().cancelNotification();
            }
        });

        DownloadUtils.cancelDownload(packageName);
        ThreadUtils2.scheduleDelayed(stallCheckTask, 15000L);
    }

    private final SafeRunnable stallCheckTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // incrementAndGet returns 1 to 4 on the first four checks, which retry. The fifth
            // returns 5 and gives up.
            boolean shouldRetry = retryCount.incrementAndGet() <= 4;
            if (shouldRetry) {
                restartDownload();
            } else {
                ThreadUtils2.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (DownloadButton listener : listeners) {
                            listener.setInstallText(StringDecoder.decode(new byte[]{}, 13));
                        }
                        showInfo(fileName);
                    }
                });
                // Giving up resets to idle and cancels, which also zeroes retryCount. It then
                // drops listeners and unregisters the package.
                status = 1;
                cancel2();
                listeners.clear();
                DownloadControllerRegistry.getInstance().unregister(packageName);
            }
        }
    };

    /**
     * Validates the file at path against the expected size and caches it under the package name.
     * If either step fails, the data-error path through start2 runs and the method returns false.
     * Without a model or rating info, validation is skipped. Otherwise the installer launches only
     * while the app is in the foreground, and the download record is cancelled either way.
     */
    public boolean startIfEligible(int s, String path) {
        if (adModel != null) {
            AdRatingInfo apkApp = adModel.getRatingInfo();
            if (apkApp != null) {
                long fileSize = apkApp.getFileSize();
                if (!CacheManager.getInstance().isFileValid(AppManager.getInstance().getContext(), path, fileSize) || !CacheManager.getInstance().cacheFile(AppManager.getInstance().getContext(), packageName, fileSize)) {
                    start2(Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                    return false;
                }
            }
        }

        status = s;
        if (ForegroundManager.getInstance().isForeground()) {
            install();
        }
        cancel2();
        return true;
    }

    public boolean isIdle() {
        return status == 1;
    }

    /**
     * True when status is 1, paused or success.
     */
    public boolean isDownloadActive() {
        return status == 1 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Holds the controller weakly, so a posted task does not keep it alive. It passes itself along
     * so the dispatch can remove any still-pending copy.
     */
    public static class DelayedTask extends SafeRunnable {
        private WeakReference<ApkDownloadController> controller;

        public DelayedTask(ApkDownloadController model) {
            this.controller = new WeakReference<>(model);
        }

        @Override
        public void safelyRun() {
            ApkDownloadController model = controller.get();
            if (model != null) {
                model.dispatchDelayedTask(this);
            }
        }
    }

    /**
     * Same weak-reference pattern for the ten-minute outcome check.
     */
    public static class TimeoutTask extends SafeRunnable {
        private WeakReference<ApkDownloadController> controller;

        public TimeoutTask(ApkDownloadController model) {
            this.controller = new WeakReference<>(model);
        }

        @Override
        public void safelyRun() {
            ApkDownloadController model = controller.get();
            if (model != null) {
                model.dispatchRunnable(this);
            }
        }
    }

    /**
     * Requires both a cached APK for this package and a success value in the given status. The
     * parameter shadows the field.
     */
    public boolean isInstalledSuccess(int status) {
        boolean cached = false;
        { if (adModel != null && adModel.getRatingInfo() != null) cached = CacheManager.getInstance().isFileCached(AppManager.getInstance().getContext(), this.packageName, adModel.getRatingInfo().getFileSize()); }
        return cached && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Marks install complete (installType 2) and reports success once per download. It then drops
     * listeners and unregisters, so later queries on this instance still return 7.
     */
    private void onInstallComplete() {
        ThreadUtils2.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton listener : listeners) {
                    listener.setInstallText(StringDecryptor.decrypt2(new byte[]{}, 246));
                }
            }
        });
        if (!installNotified) {
            installNotified = true;
            ReportUtil.reportInstallResult(adModel, 1);
        }
        installType = 2;
        listeners.clear();
        DownloadControllerRegistry.getInstance().unregister(packageName);
    }

    /**
     * Prefixes a fixed string to the message; it shows nothing for an empty message or a null
     * context.
     */
    public void showToast(String message) {
        Context context = AppManager.getInstance().getContext();
        if (!TextUtils.isEmpty(message) && context != null) {
            Toast.makeText(context,
                    StringDecryptor.decrypt2(new byte[]{}, 24) + message,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends a fixed string to the message; the same empty-message and null-context guard
     * applies.
     */
    public void showInfo(String message) {
        Context context = AppManager.getInstance().getContext();
        if (!TextUtils.isEmpty(message) && context != null) {
            Toast.makeText(context,
                    message + StringDecryptor.decrypt2(new byte[]{}, 45),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
