/*
 * Checks that a RequestContext holds every input later steps use: client ID, activity, verify
 * callback, token, UID and app key. Control passes on with next() only when all of them are
 * present. On the first missing one, it logs a message carrying that reason and reports failure
 * code 100 to AuthManager, so the chain goes no further.
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.vivo.sdkplugin.RequestContext;
import com.vivo.unionsdk.manager.AuthManager;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ValidationHandler implements StepHandler {
    @Override
    public void process(StepContext stepContext) {
        LOG.d(StringDecoder.decode(new byte[0], 63), StringDecryptor.decrypt2(new byte[0], 106));
        RequestContext requestContext = (RequestContext) stepContext;
        // Reason of the first failed check; empty when all checks pass
        String error = "";
        // The else-if chain stops at the first missing field, so only one reason is kept even when
        // several are absent; the order of these checks decides which one.
        if (TextUtils.isEmpty(requestContext.getClientId())) {
            error = StringDecryptor.decrypt2(new byte[0], 8);
        } else if (requestContext.getActivity() == null) {
            error = StringDecoder.decode(new byte[0], 74);
        } else if (requestContext.getVerifyCallback() == null) {
            error = StringDecoder.decode(new byte[0], 219);
        } else if (TextUtils.isEmpty(requestContext.getToken())) {
            error = StringDecoder.decode(new byte[0], 93);
        } else if (TextUtils.isEmpty(requestContext.getUid())) {
            error = StringDecryptor.decrypt2(new byte[0], 37);
        } else if (TextUtils.isEmpty(requestContext.getAppKey())) {
            error = StringDecryptor.decrypt2(new byte[0], 230);
        }
        if (TextUtils.isEmpty(error)) {
            LOG.i(StringDecoder.decode(new byte[0], 17), StringDecryptor.decrypt2(new byte[0], 172));
            stepContext.next();
            return;
        }
        String message = StringDecoder.decode(new byte[0], 38) + error;
        LOG.i(StringDecryptor.decrypt2(new byte[0], 222), message);
        AuthManager.getInstance().onVerifyFailed(100);
    }
}
