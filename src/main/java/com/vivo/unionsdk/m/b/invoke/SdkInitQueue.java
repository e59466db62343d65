/*
 * Queues reflective SDK calls and replays them on the UI thread against the ISdkClient given to
 * init. init stores the client, hands initSdk to the UI thread, then drains whatever was enqueued
 * earlier. Later enqueue calls drain at once, because the client is set by then.
 */
package com.vivo.unionsdk.m.b.invoke;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class SdkInitQueue {
    /**
     * Holds at most 100 entries; offer on a full queue returns false and that invoker is not kept.
     */
    private ArrayBlockingQueue<MethodInvoker> queue = new ArrayBlockingQueue<>(100);
    private ISdkClient sdkClient;

    public void init(ISdkClient client, Context application, String cpath, Map<String, String> paramsMapMerge,
                     SdkInitCallback ins, InitCallback cb) {
        this.sdkClient = client;
        runInit(application, cpath, paramsMapMerge, ins, cb);
        dispatch();
    }

    private void runInit(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback callback,
                         final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 178));
                    sdkClient.initSdk(context, appId, params, callback, initCallback);
                } catch (Throwable t) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 225));
                    SdkManager.getInstance().getProxyClient().onCrash(t);
                }
            }
        });
    }

    public void enqueue(MethodInvoker invoker) {
        queue.offer(invoker);
        dispatch();
    }

    private void dispatch() {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 168));
        // Until init sets sdkClient, calls stay queued, so nothing runs against a null client.
        if (queue.isEmpty() || sdkClient == null) {
            return;
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 181));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Checked again inside the task because several dispatch chains, one per enqueue,
                // may be running. poll on an empty queue would give null.
                if (!queue.isEmpty()) {
                    MethodInvoker invoker = queue.poll();
                    invoker.invoke(sdkClient);
                }
                // Each task runs at most one invoker and then posts the next dispatch, so the
                // queue drains one call per UI task, in FIFO order, until it is empty.
                dispatch();
            }
        });
    }
}
