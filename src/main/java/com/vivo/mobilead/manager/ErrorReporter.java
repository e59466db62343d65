/*
 * Sends error reports as flat string maps through ReportUtil.post and keeps the unsent ones in a
 * pending list. That list is mirrored in the shared preferences under PENDING_KEY, as a JSON array
 * of objects. Every change to the list goes through a synchronized method that rewrites the whole
 * stored array. reportPending works on a copy, so posting happens outside the lock. loadPending
 * replaces the in-memory list with the stored one.
 */
package com.vivo.mobilead.manager;

import android.content.SharedPreferences;
import android.net.Uri;

import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK's error reports, posted as ReportUtil does. A report that cannot be sent waits in the preferences
 * until the network comes back (receiver/NetworkChangeReceiver: loadPending, reportPending).
 */
public class ErrorReporter {

    private static final String PENDING_KEY = "pending_error_reports";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private final List<Map<String, String>> pending = new ArrayList<>();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Encodes the key and the value, then joins them to the URL with ? or &. For example, ("p",
     * "a", "b c") gives "p?a=b%20c", and ("p?a=1", "b", "2") gives "p?a=1&b=2".
     */
    public static String appendParam(String url, String key, String value) {
        return url + (url.contains("?") ? "&" : "?") + Uri.encode(key) + "=" + Uri.encode(value);
    }

    /** Reports an error of a request: its package, the parameters it lacked a key for, and whether encryption failed. */
    public void report(Throwable error, boolean encryption, String pkg, String noKey, String paKey) {
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("event", "error");
        // String.valueOf turns a null argument into the text "null", so every key is always
        // present in the report.
        params.put("message", String.valueOf(error));
        params.put("encryption", String.valueOf(encryption));
        params.put("pkg", String.valueOf(pkg));
        params.put("noKey", String.valueOf(noKey));
        params.put("paKey", String.valueOf(paKey));
        // When offline, the report is queued and saved at once, with no attempt to send it.
        // Otherwise it is posted on a worker thread and queued only if post returns false.
        if (NetworkUtil.isNetworkUnavailable(AppManager.getInstance().getContext())) {
            addPending(params);
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (!ReportUtil.post(params)) {
                    addPending(params);
                }
            }
        });
    }

    /** Reads the reports that wait in the preferences. */
    public synchronized void loadPending() {
        // Clearing first makes this a full replacement of the in-memory list by the stored array.
        pending.clear();
        try {
            JSONArray array = new JSONArray(PrefsManager.getPreferences().getString(PENDING_KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, String> params = new LinkedHashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, object.getString(key));
                }
                pending.add(params);
            }
        } catch (Exception e) {
            // When the stored data is malformed, the entries read before the error are written
            // back and replace the stored array.
            savePending();
        }
    }

    /** Sends the waiting reports on a worker thread; those that fail wait on. */
    public void reportPending() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // This iterates a copy taken under the lock. Reports added while posting is under
                // way are sent in a later call, not this one.
                for (Map<String, String> params : snapshot()) {
                    if (ReportUtil.post(params)) {
                        removePending(params);
                    }
                }
            }
        });
    }

    private synchronized List<Map<String, String>> snapshot() {
        return new ArrayList<>(pending);
    }

    private synchronized void addPending(Map<String, String> params) {
        pending.add(params);
        savePending();
    }

    private synchronized void removePending(Map<String, String> params) {
        // Removes the first map equal in content. Of two identical reports, only one is removed
        // for each successful post.
        pending.remove(params);
        savePending();
    }

    /**
     * This method is not synchronized itself. It reads pending, so it is called only from
     * synchronized methods.
     */
    private void savePending() {
        JSONArray array = new JSONArray();
        for (Map<String, String> params : pending) {
            array.put(new JSONObject(params));
        }
        SharedPreferences.Editor editor = PrefsManager.getPreferences().edit();
        editor.putString(PENDING_KEY, array.toString()).apply();
    }
}
