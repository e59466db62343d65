/*
 * Reads the channel tag embedded in the app's own installed APK on a worker thread and hands it to
 * a callback. read builds a ChannelReadTask for the context's package and queues it. The task
 * finds the APK path, picks a reader by signing mode and reports the channel, or an empty string
 * when reading fails.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ChannelReader {

    public static class ChannelReadTask
            extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // Without a callback there is nowhere to report, so no file is read.
            if (this.callback == null) {
                return;
            }
            try {
                ChannalInfo channelInfo;
                String sourceDir = this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir;
                File apkFile = new File(sourceDir);
                // The generic reader's result is the fallback; for the V1 and V2 modes it is
                // replaced by the matching reader's result.
                int mode = ChannelReaderUtil.getMode(apkFile, this.packageName);
                channelInfo = ChannelReaderUtil.readChannel(apkFile, this.packageName);
                if (mode == ChannelReaderUtil.MODE_V1) {
                    channelInfo = V1ChannelReader.readChannel(apkFile, this.packageName);
                } else if (mode == ChannelReaderUtil.MODE_V2) {
                    channelInfo = V2ChannelReader.readChannl(apkFile, this.packageName);
                }
                // An invalid result is reported as empty only when the SDK is ready; otherwise the
                // code falls through and reports whatever getChannel returns.
                if ((!channelInfo.isRight()) && (SdkInitializer.getInstance().isReady())) {
                    if (channelInfo.mException != null) {
                        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 198), StringDecryptor.decrypt2(new byte[]{}, 137), channelInfo.mException);
                    } else {
                        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 82), StringDecryptor.decrypt2(new byte[]{}, 151));
                    }
                    this.callback.onReadResult("");
                    return;
                }
                String channel = channelInfo.getChannel();
                LOG.i(StringDecoder.decode(new byte[]{}, 166), StringDecryptor.decrypt2(new byte[]{}, 200) + channel);
                this.callback.onReadResult(channel);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 203), e);
                this.callback.onReadResult("");
            }
        }
    }

    /**
     * Uses the caller's own package name, so it always reads the running app's APK.
     */
    public static void read(Context context, ChannelInfoCallback callback) {
        ChannelReadTask task = new ChannelReadTask(context, context.getPackageName(), callback);
        ThreadUtils.runOnWorkerThread(task);
    }
}
