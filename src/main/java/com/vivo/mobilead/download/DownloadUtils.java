/*
 * Static helpers around the download library: setup, file paths, status lookup and mapping, size
 * checks and cleanup. initDownloader must run first; it initialises BaseLib, the notifier and a
 * DownloadManager that runs one download at a time and starts nothing on its own, then pauses all
 * stored downloads and removes stale files. Cache file names come from encodeName, and
 * findDownloadId matches downloads against that same encoded hint. Below API 24 the path helpers
 * point to external storage instead of the app cache dir. Most methods swallow exceptions and
 * return a default value.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class DownloadUtils {

    /**
     * Returns "" for a null context or empty md5Text; otherwise a cache-dir path ending in
     * encodeName(md5Text). Below API 24 an external-storage path replaces it, and if building that
     * throws, the cache-dir path is kept.
     */
    public static String getCacheFilePath(Context context, String md5Text) {
        String filePath = "";
        if(context == null || TextUtils.isEmpty(md5Text)) {
            return  filePath;
        }
        filePath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 152) + encodeName(md5Text);
        if (Build.VERSION.SDK_INT < 24) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decode(new byte[]{}, 37) + StringDecoder.decode(new byte[]{}, 128) + encodeName(md5Text);
            } catch (Exception e){}
        }

        return filePath;
    }

    public static void initDownloader(Context context) {
        try {
            BaseLib.init(context, StringDecryptor.decode(new byte[]{}, 133));
            com.vivo.mobilead.download.DownloadNotifier.getInstance().init(context);

            String svPath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 129);
            // Auto start is off and at most one download runs at once, so downloads only begin
            // when started explicitly.
            DownloadConfig downloadConfig = new DownloadConfig.Builder(svPath)
                    .setAllowDownloadInMobile(true)//Allow Data Download
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)//Number of concurrent Downloads
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)//Notification the time interval between two refreshes
                    .setCoreSize(3)
                    .setDataReportListener(DownloadDataReporter.INSTANCE)//Download data reporting
                    .build();
            DownloadManager.getInstance().init(downloadConfig);

            // Pausing right after init keeps downloads stored from earlier runs from resuming by
            // themselves. Any exception in these steps skips the rest silently, e.g. CacheManager
            // would stay uninitialised.
            pauseAll();
            cleanExpiredFiles(AppManager.getInstance().getContext());

            CacheManager.getInstance().init(context);
        } catch (Exception e){}

    }

    /**
     * Base64 of inputStr's bytes with no line wraps plus a fixed suffix; if anything throws,
     * including a null inputStr, the preset default string is returned.
     */
    public static String encodeName(String inputStr) {
        String str = StringDecryptor.decode(new byte[]{}, 47);
        try {
            str = new String(Base64.encode(inputStr.getBytes(), Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, 30));
            str = str + StringDecryptor.decode(new byte[]{}, 223);
        } catch (Exception e){}

        return str;
    }

    public static int queryStatus(String uri) {
        // Stays 1 when the query throws, returns null or matches no row; otherwise it is the first
        // column of the first matching row. The cursor is always closed in finally.
        int status = 1;
        Cursor c = null;
        try {
            c = AppManager.getInstance().getContext().getContentResolver().query(
                    Downloads.Impl.CONTENT_URI,
                    new String[]{},
                    StringDecryptor.decode(new byte[]{}, 71), new String[]{uri},
                    null);
            if (c != null && c.moveToFirst()) {
                status = c.getInt(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return status;
    }

    /**
     * Sizes are compared in KB: file.length()/1024, truncated, must lie strictly within 10 of
     * fileSize, e.g. fileSize 500 accepts 491 through 509 KB.
     */
    public static boolean isFileComplete(Context context, String md5Text, long fileSize) {
        if(context == null || TextUtils.isEmpty(md5Text)) {
            return  false;
        }
        boolean isComplete = false;
        String filePath = getCacheFilePath(context, md5Text);
        File file = new File(filePath);
        long size = file.length() / 1024;
        if (file.exists() && size > fileSize - 10 && size < fileSize + 10) {
            isComplete = true;
        }
        return isComplete;
    }

    /**
     * Library statuses map to 4 success, 5 error, 2 paused, 8 pending, 3 downloading and 1 for
     * anything else; pending is tested before the general downloading check so it keeps its own
     * code.
     */
    public static int mapStatus(int status) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == Downloads.Impl.STATUS_PENDING) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        } else {
            return 1;
        }
    }

    public static void pauseAll() {
        try {
            // Every download returned by a query with no filter arguments is paused by its id;
            // errors are ignored.
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if(downloadList != null && downloadList.size() > 0) {
                for(DownloadInfo info : downloadList) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e){}
    }

    /**
     * Same layout as getCacheFilePath, but the hint is appended as given, without encodeName.
     */
    public static String getDownloadFilePath(Context context, String hint) {
        String filePath = "";
        if(context == null || TextUtils.isEmpty(hint)) {
            return  filePath;
        }
        filePath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 180) + hint;
        if (Build.VERSION.SDK_INT < 24) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 182) + StringDecoder.decode(new byte[]{}, 49) + hint;
            } catch (Exception e){}
        }

        return filePath;
    }

    /**
     * Two passes. First, downloads not modified for over two days are cancelled and their file and
     * its suffixed companion deleted, while newer ones have their file names kept. Then each file
     * in the cache folder whose absolute path is neither a kept name nor a kept name plus suffix
     * is deleted. An empty download list skips both passes.
     */
    public static void cleanExpiredFiles(Context context){
        try {
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if(downloadList != null && downloadList.size() > 0) {
                List<String> fileList = new ArrayList<String>();
                for (DownloadInfo info : downloadList) {
                    long time = System.currentTimeMillis() - info.getLastMod();
                    // Two days is 2*24*60*60*1000 = 172,800,000 ms.
                    if (time > 2 * 24 * 60 * 60 * 1000L) {
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName() + StringDecoder.decode(new byte[]{}, 208));
                        deleteFile(info.getFileName());
                    } else {
                        //超过两天没下载的文件删除，小于两天的文件保留
                        fileList.add(info.getFileName());
                    }
                }

                // A null context skips only the folder sweep; expired downloads have already been
                // removed by then.
                if(context != null) {
                    File folder = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 109));
                    File[] files = folder.listFiles();
                    if (files != null) {
                        String filePath = "";
                        for (File f : files) {
                            filePath = f.getAbsolutePath();
                            boolean flag = false;

                            for (String url : fileList) {
                                if (!TextUtils.isEmpty(url) && ((url.equals(filePath)) || (url + StringDecoder.decode(new byte[]{}, 92)).equals(filePath))) {
                                    flag = true;
                                    break;
                                }
                            }

                            if (!flag) {
                                f.delete();
                            }

                        }
                    }
                }
            }
        } catch (Exception e){}
    }

    /**
     * Same ±10 KB tolerance as isFileComplete but on a given path; context is only checked for
     * null and otherwise unused.
     */
    public static boolean isSizeValid(Context context, String filePath, long fileSize) {
        if(context == null || TextUtils.isEmpty(filePath)) {
            return  false;
        }
        boolean isValid = false;
        File file = new File(filePath);
        if (file.exists()) {
            long size = file.length() / 1024;
            if (size > fileSize - 10 && size < fileSize + 10) {
                isValid = true;
            }
        }
        return isValid;

    }

    /**
     * A failed delete is ignored, so callers get no signal that the file remains.
     */
    public static void deleteFile(String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return  ;
        }
        try {
            File file = new File(filePath);
            file.delete();
        } catch (Exception e){
        }
    }

    /**
     * Cancels every download the library returns for this url and deletes both its file and the
     * suffixed companion file.
     */
    public static void cancelDownload(String url) {
        if(TextUtils.isEmpty(url)) {
            return  ;
        }
        try {
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(StringDecoder.decode(new byte[]{}, 250), new String[]{url}, null);
            if(downloadList != null && downloadList.size() > 0) {
                for(DownloadInfo info : downloadList) {
                    DownloadManager.getInstance().cancel(info.getId());

                    deleteFile(info.getFileName() + StringDecryptor.decode(new byte[]{}, 149));
                    deleteFile(info.getFileName());
                }
            }
        } catch (Exception e){}
    }

    /**
     * Returns the id of the first download for url whose hint equals encodeName(cacheFileName) or
     * that name plus a suffix; -1 for an empty url, no match or an exception. A null cacheFileName
     * does not throw here, because encodeName then returns its default string.
     */
    public static long findDownloadId(String url, String cacheFileName) {
        if(TextUtils.isEmpty(url)) {
            return  -1;
        }

        long downloadId = -1;
        try {
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if(downloadList != null && downloadList.size() > 0) {
                for(DownloadInfo info : downloadList) {
                    if (encodeName(cacheFileName).equals(info.getHint()) || (encodeName(cacheFileName) + StringDecryptor.decode(new byte[]{}, 13)).equals(info.getHint())) {
                        downloadId = info.getId();
                        break;
                    }
                }
            }
        } catch (Exception e){}
        return downloadId;
    }
}
