/*
 * Keeps one shared instance whose only job is a real-name lookup. The lookup runs only when the
 * caller asks for the dialog and passes an Activity. The SDK client is then queried, and either
 * outcome is written to the log under the caller's callback name. Nothing is returned to the
 * caller.
 */
package com.vivo.sdkplugin;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client2.RealNameQuery;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.LOG;

/**
 * Anti-addiction asked for by the web page: looks up the account's real-name state through the SDK client
 * (RealNameQuery) when the page wants the real-name step.
 */
public class AntiAddictionManager {
    /**
     * Built eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, final String callbackName, boolean showRealNameDialog) {
        // Both conditions must hold to go on. A false flag, or a context that is not an Activity
        // (such as an application context), ends the call silently, because the query takes an
        // Activity.
        if (!showRealNameDialog || !(context instanceof Activity)) {
            return;
        }
        RealNameQuery.queryRealNameInfo((Activity) context, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean cert, int certType) {
                // The outcome is only logged. For example, a certified account under callback name
                // "cb" logs "cb: real name true".
                LOG.i("AntiAddiction", callbackName + ": real name " + cert);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                LOG.i("AntiAddiction", callbackName + ": real name unknown");
            }
        });
    }
}
