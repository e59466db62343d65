/*
 * Lazily created singleton around a ProviderClient. On creation it runs one status query on the
 * calling thread, and a non-null answer sets the enabled flag. fetchIdentifier queries the client
 * directly on the caller's thread. sendMessage instead queues a query on a private HandlerThread,
 * whose answers are stored in the shared values map.
 */
package app.stats.sync;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Asks the device's id provider (through {@link ProviderClient}) for the device's identifier and its status, and
 * queries again on a worker thread when a {@link QueryObserver} reports a change.
 */
public class StatsReporter {

    /** Query type of the device-wide identifier and of the provider's status. */
    public static final int TYPE_ID = 0;
    public static final int TYPE_STATUS = 5;

    /**
     * Volatile for the double-checked locking in getInstanceIfEnabled, so other threads never see
     * a reporter that is only partly built.
     */
    private static volatile StatsReporter instance;
    private static volatile boolean enabled;

    private final ProviderClient client;
    private final Handler worker;
    /**
     * A ConcurrentHashMap because the worker thread writes while other threads read. Null answers
     * are not stored, so an older value survives a query that returns nothing.
     */
    public final Map<String, String> values = new ConcurrentHashMap<>();

    private StatsReporter(Context context) {
        client = new ProviderClient(context);
        // Started once per reporter; nothing here quits it, so it runs for as long as the process
        // does.
        HandlerThread thread = new HandlerThread("StatsReporter");
        thread.start();
        worker = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String key = (String) msg.obj;
                // msg.what carries the query type and msg.obj the key, as sendMessage packs them.
                String value = client.query2(msg.what, key);
                if (value != null) {
                    // ConcurrentHashMap rejects null keys, so an answer for a null key is stored
                    // under the empty string.
                    values.put(key == null ? "" : key, value);
                }
            }
        };
    }

    /** The reporter, made on first use; null without a context. */
    public static StatsReporter getInstanceIfEnabled(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (StatsReporter.class) {
                if (instance == null) {
                    // Keeps the application context, so the long-lived reporter does not hold an
                    // activity.
                    StatsReporter reporter = new StatsReporter(context.getApplicationContext());
                    // The status query runs before instance is published, so isEnabled is settled
                    // once getInstanceIfEnabled returns a reporter.
                    enabled = reporter.client.query2(TYPE_STATUS, null) != null;
                    instance = reporter;
                }
            }
        }
        return instance;
    }

    /** Whether the device's id provider answered the status query. */
    public static boolean isEnabled() {
        return enabled;
    }

    /** The device-wide identifier, the one value that {@link ProviderHelper#getIdentifier} hands on. */
    public String fetchIdentifier() {
        return client.query2(TYPE_ID, null);
    }

    /** Queries the given type again on the worker thread; the answer is kept under the key. */
    public void sendMessage(int type, String key) {
        // obtainMessage takes a Message from the pool, with type as what and key as obj.
        worker.sendMessage(worker.obtainMessage(type, key));
    }
}
