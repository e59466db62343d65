/*
 * Process-wide hub that maps message keys to lists of listeners and feeds them from one registered
 * broadcast receiver. Callers must call addListener before activateAction, which only registers
 * the receiver if the key already has listeners. An incoming intent becomes a payload whose
 * message selects the listener list. In the foreground the payload is delivered at once; in the
 * background it is cached per message and replayed when the app returns to the foreground.
 * Removing the last listener calls release, which unregisters the receiver, clears both maps and
 * drops the singleton.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AppManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/*
 * 广播管理器
 */

public class BroadcastManager {

    /**
     * Created lazily on the first registration and reused for later registrations; it wraps the
     * dispatch logic in registerReceiver.
     */
    private ActionReceiver receiver;

    /*
     * 单例
     */
    private static volatile BroadcastManager instance;

    /*
     * 监听器列表
     */
    private Map<String, List<BroadcastListener>> listenersByAction;

    /*
     * 等待消息
     */
    private Map<String, BroadcastPayload> pendingMessages;


    /**
     * Used as a 0/1 flag: registerReceiver returns early at 1, and release returns early at 0.
     * This keeps each registration paired with at most one unregister.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    private BroadcastManager() {
        // The pending-message map is not created here; it is made lazily on the first broadcast
        // that arrives while the app is in the background.
        listenersByAction = new ConcurrentHashMap<>();
    }

    /*
     * 释放广播注册并清空状态
     */
    private void release() {
        // With no active registration nothing is torn down, so calling release twice does not
        // unregister twice.
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null && AppManager.getInstance().getContext() != null) {
            AppManager.getInstance().getContext().unregisterReceiver(receiver);
        }

        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        // Clearing the singleton means the next getInstance call builds a new manager with empty
        // maps and a zero count.
        instance = null;
        if (listenersByAction != null) {
            listenersByAction.clear();
        }
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls create only one
     * instance.
     */
    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * An empty action or null listener is ignored. The list does not check for duplicates, so
     * adding the same listener twice makes it receive each broadcast twice.
     */
    public void addListener(String action, BroadcastListener listener) {
        if (TextUtils.isEmpty(action) || listener == null) {
            return;
        }
        if (listenersByAction == null) {
            return;
        }
        if (!listenersByAction.containsKey(action)) {
            List<BroadcastListener> listeners = new CopyOnWriteArrayList<>();
            listeners.add(listener);
            listenersByAction.put(action, listeners);
        } else {
            List<BroadcastListener> listeners = listenersByAction.get(action);
            if (listeners != null) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Matches by reference identity, not by equals.
     */
    public boolean hasListener(String action, BroadcastListener listener) {
        if (TextUtils.isEmpty(action) || listener == null ||
                listenersByAction == null) {
            return false;
        }
        List<BroadcastListener> listeners = listenersByAction.get(action);
        if (listeners != null && listeners.size() > 0) {
            for (BroadcastListener currentListener : listeners) {
                if (currentListener == listener) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Drops every listener for the key at once. Release runs only if this leaves no key at all.
     */
    public void removeListeners(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (listenersByAction == null) {
            return;
        }
        if (listenersByAction.containsKey(action)) {
            listenersByAction.remove(action);
            if (listenersByAction.size() == 0) {
                release();
            }
        }
    }

    /**
     * A key with no listeners does not register the receiver, so this call has to come after
     * addListener.
     */
    public void activateAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (listenersByAction == null) {
            return;
        }
        if (listenersByAction.containsKey(action)) {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        // While a registration is active, repeated activations for other keys share the same
        // receiver and filter.
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        // The filter holds a single decoded action. Which listeners run is decided later by the
        // payload message, not by the intent action.
        intentFilter.addAction(StringDecryptor.decrypt2(new byte[]{}, 75));
        if (receiver == null) {
            receiver = new ActionReceiver(new BroadcastListener() {
                @Override
                public void onBroadcast(BroadcastPayload payload) {
                    if (listenersByAction == null || payload == null ||
                            TextUtils.isEmpty(payload.getMessage())) {
                        return;
                    }
                    for (Map.Entry<String, List<BroadcastListener>> entry :
                            listenersByAction.entrySet()) {
                        if (entry != null) {
                            // Each map key is compared with the payload message, so only the list
                            // registered under that exact message is notified.
                            if (payload.getMessage().equals(entry.getKey())) {
                                if (!ActivityTracker.getInstance().isBackground()) {
                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        for (BroadcastListener listener : entry.getValue()) {
                                            if (listener == null) {
                                                continue;
                                            }
                                            listener.onBroadcast(payload);
                                        }
                                    }

                                } else {
                                    /* 处于后台时先缓存，回到前台后再分发 */
                                    if (pendingMessages == null) {
                                        pendingMessages = new ConcurrentHashMap<>();
                                    }
                                    // Caching is keyed by message and put overwrites, so only the
                                    // latest payload for each key survives while the app is in the
                                    // background.
                                    pendingMessages.put(payload.getMessage(), payload);
                                }
                            }
                        }
                    }

                }
            });
        }
        Context context = AppManager.getInstance().getContext();
        if (context != null) {
            // On API 26 and later the exported flag is passed, so broadcasts from other apps can
            // reach this receiver.
            if (Build.VERSION.SDK_INT >= 26) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }

        // Installs the foreground callback on each registration. Pending payloads are replayed
        // only through this callback.
        ActivityTracker.getInstance().setListener(new ActivityTracker.ActivityListener() {
            @Override
            public void onForeground() {
                if (pendingMessages != null) {
                    for (Map.Entry<String, BroadcastPayload> entry :
                            pendingMessages.entrySet()) {
                        if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                            continue;
                        }
                        // A cached payload whose key has lost all its listeners is skipped, and it
                        // stays in the pending map.
                        if (listenersByAction == null ||
                                listenersByAction.get(entry.getKey()) == null ||listenersByAction.get(entry.getKey()).size() <= 0) {
                            continue;
                        }
                        for (BroadcastListener listener : listenersByAction.get(entry.getKey())) {
                            BroadcastPayload payload = entry.getValue();
                            String key = entry.getKey();
                            if (listener == null || payload == null || TextUtils.isEmpty(key)) {
                                continue;
                            }
                            /* 按状态码补发之前各阶段的消息 */
                            switch (payload.getCode()) {
                                case 1:
                                    listener.onBroadcast(payload);
                                    break;
                                case 2:
                                    listener.onBroadcast(new BroadcastPayload(1, payload.getMessage()));
                                    listener.onBroadcast(payload);
                                    break;
                                case 3:
                                    listener.onBroadcast(new BroadcastPayload(1, payload.getMessage()));
                                    listener.onBroadcast(new BroadcastPayload(2, payload.getMessage()));
                                    listener.onBroadcast(payload);
                                    break;
                            }
                            if (pendingMessages != null) {
                                pendingMessages.remove(key);
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {
            }
        });
    }

    /**
     * Removes the listener from every key's list. A list left empty loses its key, and a map left
     * empty triggers release.
     */
    public void removeListener(BroadcastListener listener) {
        if (listener == null || listenersByAction == null) {
            return;
        }
        if (listenersByAction.size() <= 0) {
            return;
        }
        for (Map.Entry<String, List<BroadcastListener>> entry : listenersByAction.entrySet()) {
            if (entry == null) {
                continue;
            }
            List<BroadcastListener> listeners = entry.getValue();
            if (listeners == null || listeners.size() <= 0) {
                continue;
            }
            if (listeners.contains(listener)) {
                // List removal drops only the first occurrence, so a listener added twice under
                // one key stays registered once.
                listeners.remove(listener);
                if (listeners.size() == 0) {
                    listenersByAction.remove(entry.getKey());
                    if (listenersByAction.size() == 0) {
                        release();
                    }
                }
            }
        }
    }

    /*
     * 广播接收者
     */
    public static class ActionReceiver extends BroadcastReceiver {

        /**
         * The manager's dispatch callback, set once at construction.
         */
        private BroadcastListener listener;

        public ActionReceiver(BroadcastListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Intents carrying any other action are ignored before a payload is built.
            if (StringDecoder.decode(new byte[]{}, 157).equals(action)) {
                if (listener != null) {
                    BroadcastPayload payload = new BroadcastPayload(intent);
                    listener.onBroadcast(payload);
                }
            }
        }
    }

}
