/*
 * Creates a HandlerThread whose priority is picked from the shared PriorityThread.highPriority
 * flag, unless the caller passes one.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PriorityHandlerThread extends HandlerThread {

    private final static String TAG = null;

    public PriorityHandlerThread(String name) {
        // When the flag is true, the thread gets THREAD_PRIORITY_BACKGROUND; otherwise it gets
        // THREAD_PRIORITY_DEFAULT. The flag is read only here, so later changes affect only
        // threads built afterwards.
        super(name, shouldRaisePriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    private static boolean shouldRaisePriority(String name) {
        boolean highPriority = PriorityThread.highPriority;
        VLog.d(StringDecryptor.decrypt(new byte[]{}, 40), StringDecryptor.decrypt(new byte[]{}, 137) + highPriority
                + StringDecoder.decode(new byte[]{}, 209) + name);
        return highPriority;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
