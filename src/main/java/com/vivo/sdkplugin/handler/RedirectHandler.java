/*
 * Runs one step of a chained request flow by asking AuthManager whether the installed client
 * supports a capability. If it does, control passes to the next step; otherwise the user is sent
 * to a client activity and the chain stops here. It needs the StepContext to be a RequestContext
 * to get the Activity.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.RequestContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.AuthManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class RedirectHandler implements StepHandler {
    /**
     * Puts code 1002 and one extra entry into the map, then passes that map to the jump twice:
     * through the URL that UrlHelpers.appendParams builds from the base URL, and as its own
     * argument. The caller is the activity's own package name.
     */
    private void jumpToActivity(StepContext stepContext) {
        Activity activity = ((RequestContext) stepContext).getActivity();
        HashMap<String, String> params = new HashMap<>();
        String codeKey = StringDecryptor.decrypt2(new byte[0], 71);
        String code = String.valueOf(1002);
        params.put(codeKey, code);
        String extraKey = StringDecryptor.decrypt2(new byte[0], 232);
        String extraValue = StringDecryptor.decrypt2(new byte[0], 241);
        params.put(extraKey, extraValue);
        String baseUrl = StringDecoder.decode(new byte[0], 8);
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(baseUrl, params), activity.getPackageName(), params);
    }

    @Override
    public void process(StepContext stepContext) {
        LOG.d(StringDecoder.decode(new byte[0], 121), StringDecoder.decode(new byte[0], 64));
        if (AuthManager.getInstance().checkApkAbility(StringDecryptor.decrypt2(new byte[0], 63))) {
            LOG.d(StringDecryptor.decrypt2(new byte[0], 43), StringDecryptor.decrypt2(new byte[0], 32));
            // next() is called only in this branch, and the return keeps the jump below from also
            // running.
            stepContext.next();
            return;
        }
        // Check failed: open the client activity instead of continuing
        LOG.d(StringDecryptor.decrypt2(new byte[0], 65), StringDecryptor.decrypt2(new byte[0], 10));
        jumpToActivity(stepContext);
    }
}
