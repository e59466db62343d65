/*
 * Keeps one progress notification for a download, owned by a single caller at a time. init must
 * run first to supply the NotificationManager and context; until then showProgress returns without
 * doing anything. Each showProgress call creates the channel (API 26+) and one builder on first
 * use, chooses a large icon from the bitmap cache or a bundled image, then posts the progress as
 * both title and bar under the fixed id 11. cancelNotification removes that notification and
 * clears the owner so another caller can post.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.util.BitmapUtil;
import com.zm.wtxns.vivo.R;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 下载通知管理类
 * big_icon >> cache big icon
 *          >> if null create bitmap
 *          >> set big icon
 */
public class DownloadNotifier {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DownloadNotifier instance;

    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private Bitmap largeIcon;
    private String iconUrl;
    private Context context;
    private NotificationChannel channel;
    /**
     * Empty means no caller owns the notification; the first showProgress claims it and
     * cancelNotification releases it.
     */
    private String owner = "";

    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decode(new byte[]{}, 42));
        this.context = context;
    }

    public void showProgress(float progress, String url, String owner) {
        if (notificationManager == null || context == null) {
            return;
        }

        // Once an owner is set, calls from any other owner are dropped, e.g. after owner "a"
        // posts, updates from "b" are ignored until cancelNotification.
        if (!TextUtils.isEmpty(this.owner)) {
            if (!this.owner.equals(owner)) {
                return;
            }
        }

        this.owner = owner;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created and registered only once, with lights, vibration and sound
            // off so frequent progress updates stay silent.
            if (channel == null) {
                channel = new NotificationChannel(StringDecryptor.decode(new byte[]{}, 179), StringDecryptor.decode(new byte[]{}, 51), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(StringDecoder.decode(new byte[]{}, 36));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);

                notificationManager.createNotificationChannel(channel);
            }
        }

        // The builder is built once and reused, so later calls only change the title, progress and
        // large icon.
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, StringDecoder.decode(new byte[]{}, 6));
            } else {
                builder = new Notification.Builder(context);
            }
            builder
                    .setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        // The icon is looked up again only when a new non-empty url arrives; repeated calls with
        // the same url keep the loaded bitmap.
        if (!TextUtils.isEmpty(url) && !url.equals(iconUrl)) {
            iconUrl = url;
            largeIcon = CacheManager.getInstance().getBitmap(iconUrl);
        }

        if (largeIcon == null) {
            largeIcon = CacheManager.getInstance().getBitmap(iconUrl);

            // When the cache has no bitmap for iconUrl, a bundled drawable loaded through
            // BitmapUtil is used instead.
            if (largeIcon == null) {
                largeIcon = BitmapUtil.loadBitmap(context, StringDecryptor.decode(new byte[]{}, 35));
            }

            builder.setLargeIcon(largeIcon);
        }

        if (builder != null && notificationManager != null) {
            // The fractional part is dropped, e.g. 42.9 becomes 42; with a maximum of 100 the
            // value is read as a percentage.
            int intProgress = (int) progress;
            builder.setContentTitle(StringDecryptor.decode(new byte[]{}, 29) + intProgress + StringDecoder.decode(new byte[]{}, 149));
            builder.setProgress(100, intProgress, false);
            // The fixed id 11 makes each call replace the same notification, and
            // cancelNotification removes it by that same id.
            notificationManager.notify(11, builder.build());
        }
    }


    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        owner = "";
    }

}
