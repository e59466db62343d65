/*
 * Manages one SDK connection session and its numeric state. start() sets state 2 and calls
 * startSession(), which releases any previous session and builds either a ServiceConnector or a
 * LegacySession from the host app's version code and the type. That session reports back through
 * onStatus(), which drops the session and launches login on any nonzero result. setState() then
 * passes the new state to UnionSdkManager, may show a toast and reports the state.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.StringRes;
import com.vivo.unionsdk.check.SdkInitializer;
import com.vivo.unionsdk.manager.SdkConfig;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class SessionController implements Session.SessionListener {
    private Context context;
    /**
     * Starts at 1; start() sets 2, startSession(false) sets 5, and any other value comes from
     * onStatus().
     */
    private int state = 1;
    private String clientId;
    private boolean useNewImpl = false;
    private int type;
    private Session currentSession;

    public SessionController(Context context, String clientId, int type) {
        this.context = context.getApplicationContext();
        this.clientId = clientId;
        this.type = type;
    }

    public int getState() {
        return this.state;
    }

    public Session getSession() {
        return this.currentSession;
    }

    public void start() {
        // State stays 2 until onStatus() replaces it, so repeated start() calls only log a
        // warning.
        if (this.state == 2) {
            LOG.w(StringDecryptor.decrypt2(new byte[]{}, 140), StringDecryptor.decrypt2(new byte[]{}, 85));
        } else {
            this.state = 2;
            this.startSession(true);
        }
    }

    private void setState(int state) {
        this.state = state;
        // Every state change reaches UnionSdkManager before the toast and the report.
        UnionSdkManager.getInstance().onSdkInit(this.state);
        // The toast shows only for states 3 and 4, and only when the Helpers device check fails.
        if ((state == 3 || state == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(this.context, StringRes.get(StringDecoder.decrypt2(new byte[]{}, 217)), Toast.LENGTH_SHORT).show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 57), StringDecryptor.decrypt2(new byte[]{}, 28));
        String stateValue = String.valueOf(this.state);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 155), stateValue);
        ReportUtils.reportData(params, this.context, this.type, this.context.getPackageName(), null);
    }

    public void startSession(boolean flag) {
        String prefix = StringDecoder.decrypt2(new byte[]{}, 172);
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 79), prefix + flag);
        // A false flag records state 5 and leaves any current session untouched.
        if (!flag) {
            this.setState(5);
            return;
        }

        // The old session is released before a new one replaces it.
        if (this.currentSession != null) {
            this.currentSession.release();
        }

        int appVersionCode = Helpers.getAppVersionCode(this.context, StringDecryptor.decrypt2(new byte[]{}, 186));
        // Missing or too old host app versions fall back to the legacy session
        if (appVersionCode < 0) {
            this.useNewImpl = false;
        } else if (this.type == 0 && appVersionCode < 9) {
            this.useNewImpl = false;
        } else if (this.type != 2 || appVersionCode >= 600) {
            this.useNewImpl = true;
        } else {
            this.useNewImpl = false;
        }

        // This package check runs last and overrides the choice above whenever the version is
        // below 600.
        if (this.context.getPackageName().equals(StringDecoder.decrypt2(new byte[]{}, 78)) && appVersionCode < 600) {
            this.useNewImpl = false;
        }

        if (this.useNewImpl) {
            this.currentSession = new ServiceConnector(this.context, this.clientId, this.type, appVersionCode, this);
            SdkInitializer.runDeferredInit(this.context);
        } else {
            this.currentSession = new LegacySession(this.context, this.clientId, this.type, this);
            SdkInitializer.runDeferredInit(this.context);
        }

        this.currentSession.start();
    }

    @Override
    public void onStatus(int result) {
        // A result of 0 keeps the session; setState() runs for every result.
        if (result != 0) {
            this.currentSession = null;
            SdkConfig.getInstance().launchLogin();
        }

        this.setState(result);
    }
}
