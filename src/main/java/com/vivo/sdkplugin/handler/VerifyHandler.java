/*
 * Sends the request's client ID, token, UID and app key to UnionSdkManager as a VerifyRequest and
 * acts on the result code passed to the callback. Code 0 moves the chain to its next step and -500
 * opens a client activity. Any other code goes to the request's verify callback. The activity is
 * dereferenced right away, so it must not be null when process is called.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.RequestContext;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class VerifyHandler implements StepHandler {
    @Override
    public void process(final StepContext stepContext) {
        LOG.d(StringDecryptor.decrypt2(new byte[0], 129), StringDecoder.decode(new byte[0], 95));
        final RequestContext requestContext = (RequestContext) stepContext;
        String packageName = requestContext.getActivity().getPackageName();
        VerifyRequest verifyRequest = new VerifyRequest();
        HashMap<String, String> requestParams = new HashMap<>();
        String clientId = requestContext.getClientId();
        requestParams.put(StringDecryptor.decrypt2(new byte[0], 182), clientId);
        String token = requestContext.getToken();
        requestParams.put(StringDecryptor.decrypt2(new byte[0], 219), token);
        String uid = requestContext.getUid();
        requestParams.put(StringDecryptor.decrypt2(new byte[0], 137), uid);
        String appKey = requestContext.getAppKey();
        requestParams.put(StringDecryptor.decrypt2(new byte[0], 88), appKey);
        verifyRequest.setParams(requestParams);
        // process returns after dispatching, and the chain continues only from inside onResult,
        // which is why requestContext is captured as final.
        UnionSdkManager.getInstance().dispatchCommand(verifyRequest, new ResultCallback() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == 0) {
                    requestContext.next();
                } else if (resultCode == -500) {
                    // Open the client activity instead of failing
                    Activity activity = requestContext.getActivity();
                    // Like the jump in RedirectHandler, this puts code 1002 and one extra entry
                    // into a map and passes it both through the URL and directly; the keys and
                    // base URL here come from their own decoded strings.
                    HashMap<String, String> params = new HashMap<>();
                    String codeKey = StringDecoder.decode(new byte[0], 107);
                    String code = String.valueOf(1002);
                    params.put(codeKey, code);
                    String extraKey = StringDecoder.decode(new byte[0], 16);
                    String extraValue = StringDecryptor.decrypt2(new byte[0], 77);
                    params.put(extraKey, extraValue);
                    String baseUrl = StringDecryptor.decrypt2(new byte[0], 180);
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(baseUrl, params), activity.getPackageName(), params);
                } else {
                    // Any code other than 0 and -500, such as -1, is passed unchanged to the
                    // caller's verifyFailed.
                    requestContext.getVerifyCallback().verifyFailed(resultCode);
                }
            }
        }, packageName);
    }
}
