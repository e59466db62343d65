/*
 * Carries key 30011. If the message has a "count" key, doExec reports a message count. Otherwise
 * it reports whether the secretary is on and the reason code.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;

/** The secretary's news for a registered game: whether it is on (and why not), or its message count. */
public class SecretaryEventCallback extends Callback {
    public static final int KEY = 30011;

    public SecretaryEventCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        // The branch is chosen by the key's presence alone: {"count":"x"} still takes it and
        // passes stringToInt's fallback of 0.
        if (getParam("count") != null) {
            UnionSdkManager.getInstance().onMessageCountChanged(Helpers.stringToInt(getParam("count"), 0));
        } else {
            // {"enable":"true"} with no reason reports enabled with reason fallback 0.
            UnionSdkManager.getInstance().onSecretaryEnable(Boolean.parseBoolean(getParam("enable")),
                    Helpers.stringToInt(getParam("reason"), 0));
        }
    }
}
