/*
 * Process-wide singleton that gets a channel string, stores it through FlagStore, sends it to a
 * server as a command and hands it to registered ChannelInfoCallback listeners. init must run
 * first: it either uses a stored value or starts ChannelReader.read, whose answer arrives in
 * onReadResult. readChannelInfo can instead start a network read through NetChannelReader.
 * resultReady marks that a value has arrived. registerCallback then answers at once or asks
 * ChannelQuery for a status. notifyCallbacks delivers one result to every waiting listener on the
 * main thread and clears the list.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.FlagStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ChannelInfoManager implements ChannelInfoCallback {
    public interface ResultCallback {
        void onResult(int status, String channel);
    }

    private Context context;
    /**
     * resultReady is set once a read finishes or a stored value is found; requesting stops a
     * second network read from starting.
     */
    private AtomicBoolean resultReady = new AtomicBoolean(false);
    private AtomicBoolean requesting = new AtomicBoolean(false);
    private String channelInfo;
    /**
     * init loads this from FlagStore, and ChannelQuery answers map it to 2 for 0, 1 for 1 and 0
     * otherwise. Only 1 is saved, and status 1 makes listeners receive the stored channelInfo.
     */
    private int status = 0;
    private String cachedResult = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Vector synchronizes each add, get and clear, so listeners can register from other threads
     * while the main thread reads the list.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    public static class SingletonHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void onReadResult(String info) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 128),
                StringDecryptor.decrypt(new byte[]{}, 108) + callbacks.size());
        // Only the first result after resultReady was cleared is taken. Later calls, for example
        // from a second reader, are logged and ignored.
        if (resultReady.get()) {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 40));
            return;
        }
        resultReady.set(true);
        channelInfo = info;
        // The value is saved before it is used, so a later init finds it and skips reading.
        FlagStore.getInstance(context).saveChannelInfo(info);

        sendChannelInfo();

        // Listeners that registered while the read was pending are answered now through a status
        // query.
        if (callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    //私有类构造方法
    private ChannelInfoManager() {
    }

    public static ChannelInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    /**
     * Keeps the application context, so the singleton holds no Activity.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        FlagStore isruStore = FlagStore.getInstance(this.context);
        channelInfo = isruStore.getChannelInfo();
        // When nothing is stored, resultReady stays false until onReadResult runs. When a value is
        // stored, its saved status is restored too.
        if (TextUtils.isEmpty(channelInfo)) {
            ChannelReader.read(this.context, this);
        } else {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 95));
            resultReady.set(true);
            status = FlagStore.getInstance(this.context).getChannelStatus();
        }
    }

    public void readChannelInfo() {
        if (!TextUtils.isEmpty(channelInfo)) {
            return;
        }
        if (context == null) {
            return;
        }
        // Returns early when a channel is already known, init has not run, or a network read is in
        // progress.
        if (requesting.get()) {
            return;
        }
        // Clearing resultReady lets onReadResult accept the network answer.
        resultReady.set(false);
        requesting.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    public void registerCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        if (resultReady.get()) {
            // With status 1 no query is made. cachedResult is only the fallback, because
            // notifyCallbacks sends the manager's channelInfo when status is 1.
            if (status == 1) {
                notifyCallbacks(cachedResult);
            } else {
                requestChannelInfo();
            }
        } else {
            // Without a result the listener is only queued; onReadResult answers it later.
            LOG.d(StringDecoder.decode(new byte[]{}, 13), StringDecryptor.decrypt(new byte[]{}, 0));
        }
    }

    private void sendChannelInfo() {
        // Nothing is sent when no channel is known or the dynamic client has commands disabled.
        if (TextUtils.isEmpty(channelInfo) || DynamicClientManager.getInstance().isCommandDisabled()) {
            return;
        }
        SendChannelInfoCommand command = new SendChannelInfoCommand();
        command.setParams(channelInfo);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        LOG.d(StringDecoder.decode(new byte[]{}, 47), StringDecryptor.decrypt(new byte[]{}, 124) + channelInfo);
    }

    private void requestChannelInfo() {
        // With no channel no query is made, and listeners get "" because notifyCallbacks maps null
        // to an empty string.
        if (TextUtils.isEmpty(channelInfo)) {
            notifyCallbacks(null);
            return;
        }
        ChannelQuery.query(context.getPackageName(), channelInfo, new ResultCallback() {
            @Override
            public void onResult(int status, String channelInfo) {
                // For example, an answer of 1 sets status 1 and saves it, so the next init
                // restores it and registerCallback skips the query. Any answer other than 0 or 1
                // is reported with its value.
                if (status == 0) {
                    ChannelInfoManager.this.status = 2;
                } else if (status == 1) {
                    ChannelInfoManager.this.status = 1;
                    FlagStore.getInstance(context).saveChannelStatus(1);
                } else {
                    ChannelInfoManager.this.status = 0;
                    ReportUtils.reportParams(context, StringDecoder.decode(new byte[]{}, 82),
                            new String[]{String.valueOf(status)});
                }
                notifyCallbacks(channelInfo);
            }
        });
    }

    private void notifyCallbacks(final String channelInfo) {
        if (callbacks.size() == 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // status is read when the runnable runs, not when it was posted. When it is 1, the
                // manager's channelInfo replaces the passed value.
                final String result = TextUtils.isEmpty(channelInfo) ? "" : channelInfo;
                String finalResult = status == 1 ? ChannelInfoManager.this.channelInfo : result;
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(finalResult);
                }
                // Listeners are dropped after delivery and must register again to get another
                // result.
                callbacks.clear();
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 91),
                        StringDecryptor.decrypt(new byte[]{}, 35) + finalResult);
            }
        });
    }
}
