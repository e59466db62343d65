/*
 * Runs one authentication request through a fixed chain of steps that share a single position
 * counter. execute resets the counter and starts the first step, and each step calls next to hand
 * on. When the last step calls next, the account manager is told the verification succeeded. A
 * step that never calls next ends the request there. The factory fills in the values that the
 * steps read through the getters.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.RedirectHandler;
import com.vivo.sdkplugin.handler.StepContext;
import com.vivo.sdkplugin.handler.StepHandler;
import com.vivo.sdkplugin.handler.ValidationHandler;
import com.vivo.sdkplugin.handler.VerifyHandler;
import com.vivo.unionsdk.manager.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

/** An authentication request: checked, redirected when the game-center app lacks the ability, then verified. */
public class RequestContext implements StepContext {
    /**
     * The index walks this array, so validation always runs before redirect, and redirect before
     * verification.
     */
    private final StepHandler[] handlers = {new ValidationHandler(), new RedirectHandler(), new VerifyHandler()};
    /**
     * Position of the next step to run. It reaches handlers.length, which is 3, once the last step
     * has been started.
     */
    private int index;
    private AuthenticCallback verifyCallback;
    private Activity activity;
    private String appKey;
    private String clientId;
    private String uid;
    private String token;

    public static RequestContext create(AuthenticCallback callback, Activity activity, String appKey, String clientId,
                                        String uid, String token) {
        RequestContext context = new RequestContext();
        context.verifyCallback = callback;
        context.activity = activity;
        context.appKey = appKey;
        context.clientId = clientId;
        context.uid = uid;
        context.token = token;
        return context;
    }

    public void execute() {
        // Resetting the counter lets the same context run the chain again from the start.
        index = 0;
        next();
    }

    @Override
    public void next() {
        if (index < handlers.length) {
            // The counter is incremented before process is called. A step that calls next, at once
            // or later from a callback, therefore moves on to the following step rather than
            // running itself again.
            handlers[index++].process(this);
        } else {
            // Reached only after all three steps have called next. For example, once index has
            // gone 0, 1, 2, 3, the fourth call lands here.
            AuthManager.getInstance().onVerifyOk();
        }
    }

    public AuthenticCallback getVerifyCallback() {
        return verifyCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
