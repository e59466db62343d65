/*
 * Routes login, pay and recharge requests through a client-side verification step when the
 * installed client's version code and device type call for one, and otherwise lets the caller go
 * on. The start methods record the pending request in shared fields: type, activity, pay info,
 * callback and channel. They then either send a jump command, open a client page, or go straight
 * to onSecretaryReturn. Later calls to onSecretaryReturn, onSecretaryState or onResume either
 * replay the request through UnionSdkManager or report it as failed. Both paths end in reset,
 * which clears that shared state.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.LoginStore;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.connection.ServiceConnector;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * Decides, from the installed client's version and abilities, whether a login or pay
 * request has to go through a client-side verification step first, and resumes or
 * fails the pending request once that step returns.
 */
public class SecretaryController {
    /**
     * Values of pendingType; the switches below match them by the literals 0, 1 and this constant.
     */
    private static final int SECRETARY_UNKNOWN = -1;
    private static final int SECRETARY_LOGIN = 0;
    private static final int SECRETARY_PAY = 1;
    private static final int SECRETARY_RECHARGE = 2;

    private final Context appContext;
    private int pendingType = SECRETARY_UNKNOWN;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Re-entry guard for pay. reset clears it only when its version lookup returns 0 or less, so
     * it normally lives until notifyFailure or resetLoginFlags.
     */
    private boolean payRequesting = false;
    private int channel = -1;
    private Activity currentActivity;
    /**
     * Re-entry guard for login, kept across reset in the same way as payRequesting.
     */
    private boolean loginRequesting = false;
    /**
     * When set, the next onResume replays the pending request once and then clears the flag.
     */
    private boolean resumeOnReturn = false;

    public SecretaryController(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private void reset() {
        pendingType = SECRETARY_UNKNOWN;
        payInfo = null;
        payCallback = null;
        channel = -1;
        currentActivity = null;
        // A missing or zero version code also drops both re-entry guards; otherwise they survive
        // the reset.
        if (Helpers.getAppVersionCode(appContext, StringDecoder.decrypt(new byte[]{}, 30)) <= 0) {
            resetLoginFlags();
        }
    }

    private boolean isLegacyVivoVersion() {
        int version = Helpers.getAppVersionCode(appContext, StringDecoder.decrypt(new byte[]{}, 38));
        if (version < 0) {
            return false;
        }
        // True only for a version from 0 to 599 on a vivo device. For example, 500 on a vivo phone
        // gives true, which makes startLogin return true at once.
        return (version >= 600 || !Helpers.isVivoMobile()) ? false : true;
    }

    public void resetLoginFlags() {
        loginRequesting = false;
        payRequesting = false;
    }

    /**
     * Returns true when the caller may carry on itself: already requesting, legacy client, or
     * supported below 600. Returns false once a jump command or the return path has been started.
     */
    public boolean startLogin(Activity activity, int loginType) {
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 123), StringDecoder.decrypt(new byte[]{}, 124) + loginType + StringDecoder.decrypt(new byte[]{}, 172) + activity);
        // reset clears currentActivity, so the fields set below must be filled before
        // onSecretaryReturn runs, or it only logs and returns.
        reset();
        resumeOnReturn = false;
        if (loginRequesting || isLegacyVivoVersion()) {
            return true;
        }
        loginRequesting = true;
        pendingType = SECRETARY_LOGIN;
        currentActivity = activity;
        int currentVersion = Helpers.getAppVersionCode(appContext, StringDecryptor.decrypt(new byte[]{}, 114));
        String featureVersion = CacheManager.getInstance().getCachedValue(StringDecryptor.decrypt(new byte[]{}, 8), "");
        String gateValue = CacheManager.getInstance().getCachedValue(StringDecryptor.decrypt(new byte[]{}, 126), "");
        boolean gateEnabled = Boolean.parseBoolean(gateValue);
        int featureVersionCode = -1;
        if (!TextUtils.isEmpty(featureVersion)) {
            try {
                // A value that is not a number leaves featureVersionCode at -1, which passes the
                // version comparison below.
                featureVersionCode = Integer.parseInt(featureVersion);
            } catch (Exception e) {
                LOG.e(StringDecoder.decrypt(new byte[]{}, 117), StringDecryptor.decrypt(new byte[]{}, 70), e);
            }
        }
        // For example, loginType 0 with version 5 fails the first type clause. A non-vivo device
        // with version 700, the gate on and a cached feature version of 800 fails the last clause.
        boolean supported = currentVersion >= 0
                && (loginType != 0 || currentVersion >= 9)
                && (loginType != 2 || currentVersion >= 600)
                && (Helpers.isVivoMobile() || currentVersion >= 600)
                && (Helpers.isVivoMobile() || currentVersion >= featureVersionCode || !gateEnabled);
        if (supported) {
            if (currentVersion < 600) {
                LOG.i(StringDecryptor.decrypt(new byte[]{}, 204), StringDecryptor.decrypt(new byte[]{}, 185));
                return true;
            }
            if (currentVersion >= 600) {
                LOG.i(StringDecryptor.decrypt(new byte[]{}, 232), StringDecoder.decrypt(new byte[]{}, 59));
                sendJumpCommand(activity);
            }
            return false;
        }
        // An unsupported client takes the jump path with a true flag, since the version argument 0
        // is accepted there.
        onSecretaryReturn(0, true);
        LOG.i(StringDecoder.decrypt(new byte[]{}, 152), StringDecryptor.decrypt(new byte[]{}, 43));
        return false;
    }

    public boolean checkLoginSupport(Activity activity) {
        currentActivity = activity;
        int version = Helpers.getAppVersionCode(activity, StringDecryptor.decrypt(new byte[]{}, 4));
        // Clients below 3370 start the return path with the activity just stored and report false.
        if (version < 3370) {
            onSecretaryReturn(0, true);
            return false;
        }
        return true;
    }

    public boolean isLoginAbilitySupported() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decrypt(new byte[]{}, 67));
    }

    public boolean isPayAbilitySupported() {
        return CommandClient.getInstance().checkApkAbility(StringDecryptor.decrypt(new byte[]{}, 95));
    }

    public boolean isRechargeAbilitySupported() {
        return CommandClient.getInstance().checkApkAbility(StringDecryptor.decrypt(new byte[]{}, 157));
    }

    public void onResume() {
        LOG.i(StringDecoder.decrypt(new byte[]{}, 75), StringDecryptor.decrypt(new byte[]{}, 179) + pendingType + StringDecoder.decrypt(new byte[]{}, 99) + resumeOnReturn);
        // The flag is cleared even when it was not set, so a later onResume does nothing until
        // onSecretaryState sets it again.
        if (resumeOnReturn) {
            resumePendingAction();
        }
        resumeOnReturn = false;
    }

    private void sendJumpCommand(Activity activity) {
        // Command code 25 is addressed to the server under the calling activity's package name.
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * Replays the stored request through UnionSdkManager, then reset clears currentActivity. A
     * second call therefore stops at the null check, as when onSecretaryState has already resumed
     * and onResume follows.
     */
    private void resumePendingAction() {
        LOG.i(StringDecoder.decrypt(new byte[]{}, 27), StringDecryptor.decrypt(new byte[]{}, 222) + pendingType);
        if (currentActivity == null) {
            LOG.e(StringDecoder.decrypt(new byte[]{}, 105), StringDecryptor.decrypt(new byte[]{}, 70));
            return;
        }
        switch (pendingType) {
            case 0:
                UnionSdkManager.getInstance().openLoginPage(currentActivity);
                break;
            case 1:
                UnionSdkManager.getInstance().pay(currentActivity, payInfo, payCallback);
                break;
            case SECRETARY_RECHARGE:
                UnionSdkManager.getInstance().payWithChannelCommand(currentActivity, payInfo, payCallback, channel);
                break;
        }
        reset();
    }

    /**
     * Follows the same flow and return meaning as startLogin, with an extra order-number and
     * withhold check before the shared version test.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        reset();
        resumeOnReturn = false;
        // isPayChannelAvailable is true only for channel 0 on a vivo device with version 9 to 599;
        // such requests need no extra step.
        if (payRequesting || isPayChannelAvailable(payType)) {
            return true;
        }
        payRequesting = true;
        pendingType = SECRETARY_PAY;
        currentActivity = activity;
        this.payInfo = payInfo;
        payCallback = callback;
        int currentVersion = Helpers.getAppVersionCode(appContext, StringDecryptor.decrypt(new byte[]{}, 213));
        String featureVersion = CacheManager.getInstance().getCachedValue(StringDecryptor.decrypt(new byte[]{}, 87), "");
        String gateValue = CacheManager.getInstance().getCachedValue(StringDecryptor.decrypt(new byte[]{}, 149), "");
        boolean gateEnabled = Boolean.parseBoolean(gateValue);
        int featureVersionCode = -1;
        if (!TextUtils.isEmpty(featureVersion)) {
            try {
                featureVersionCode = Integer.parseInt(featureVersion);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decrypt(new byte[]{}, 19), StringDecryptor.decrypt(new byte[]{}, 186), e);
            }
        }
        // An order number needs version 1800 or more and a withhold payment needs 2110 or more.
        // For example, a withhold payment at version 2000 is sent down the return path.
        if (payInfo != null
                && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && currentVersion < 1800)
                || (payInfo.isWithHoldPay() && currentVersion < 2110))) {
            onSecretaryReturn(0, true);
            return false;
        }
        boolean supported = currentVersion >= 0
                && (payType != 0 || currentVersion >= 9)
                && (payType != 2 || currentVersion >= 600)
                && (Helpers.isVivoMobile() || currentVersion >= 600)
                && (Helpers.isVivoMobile() || currentVersion >= featureVersionCode || !gateEnabled);
        if (supported) {
            if (currentVersion < 600) {
                LOG.i(StringDecryptor.decrypt(new byte[]{}, 165), StringDecoder.decrypt(new byte[]{}, 9));
                return true;
            }
            if (currentVersion >= 600) {
                LOG.i(StringDecoder.decrypt(new byte[]{}, 60), StringDecryptor.decrypt(new byte[]{}, 171));
                sendJumpCommand(activity);
            }
            return false;
        }
        onSecretaryReturn(0, true);
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 165), StringDecryptor.decrypt(new byte[]{}, 140));
        return false;
    }

    public boolean checkRechargeSupport(Activity activity) {
        currentActivity = activity;
        int version = Helpers.getAppVersionCode(activity, StringDecoder.decrypt(new byte[]{}, 192));
        // Clients below 4200 take the return path and report false, as in checkLoginSupport.
        if (version < 4200) {
            onSecretaryReturn(0, true);
            return false;
        }
        return true;
    }
    public boolean isFeatureSupported(Context context) {
        return Helpers.getAppVersionCode(context, StringDecryptor.decrypt(new byte[]{}, 168)) >= 5320;
    }

    /**
     * Opens the client page only when a version rule asks for it and a top activity exists,
     * storing rechargeAmount as the channel for the later replay. Otherwise it logs and returns
     * true.
     */
    public boolean openSecretaryPage(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int rechargeAmount, int payAmount, boolean fromAbility) {
        reset();
        resumeOnReturn = false;
        int secretaryVersion = Helpers.getAppVersionCode(appContext, StringDecoder.decrypt(new byte[]{}, 109));
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 200), StringDecoder.decrypt(new byte[]{}, 216) + secretaryVersion);
        boolean requiresSecretary = false;
        // For example, version 1700 with a non-empty order number needs the page, as does version
        // 1400 when fromAbility is set.
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && secretaryVersion < 1800) {
            requiresSecretary = true;
        }
        if (secretaryVersion < 21) {
            requiresSecretary = true;
        }
        if (secretaryVersion < 600 && !Helpers.isVivoMobile()) {
            requiresSecretary = true;
        }
        if (fromAbility && secretaryVersion < 1500) {
            requiresSecretary = true;
        }
        Activity topActivity = UnionSdkManager.getInstance().getTopActivity();
        if (requiresSecretary && topActivity != null) {
            pendingType = SECRETARY_RECHARGE;
            currentActivity = activity;
            this.payInfo = payInfo;
            payCallback = callback;
            channel = rechargeAmount;
            HashMap<String, String> params = new HashMap<>();
            // The page URL carries command type 26 and a success flag of true.
            String commandType = String.valueOf(26);
            params.put(StringDecryptor.decrypt(new byte[]{}, 142), commandType);
            String successFlag = String.valueOf(true);
            params.put(StringDecryptor.decrypt(new byte[]{}, 18), successFlag);
            String navUrl = UrlHelpers.appendParams(StringDecoder.decrypt(new byte[]{}, 52), params);
            JumpUtils.jumpToClientActivity(topActivity, navUrl, appContext.getPackageName(), null);
            return false;
        }
        LOG.w(StringDecryptor.decrypt(new byte[]{}, 247), StringDecoder.decrypt(new byte[]{}, 169) + requiresSecretary + StringDecoder.decrypt(new byte[]{}, 248) + topActivity);
        return true;
    }

    /**
     * Needs currentActivity from an earlier start or check call. A finishing activity, or a
     * version other than 0 or 101, settles the request at once: a true flag fails it and a false
     * flag replays it.
     */
    public void onSecretaryReturn(int version, boolean success) {
        if (currentActivity == null) {
            LOG.e(StringDecoder.decrypt(new byte[]{}, 189), StringDecryptor.decrypt(new byte[]{}, 6));
            return;
        }
        boolean finishing = currentActivity.isFinishing();
        LOG.i(StringDecoder.decrypt(new byte[]{}, 120), StringDecryptor.decrypt(new byte[]{}, 172) + version + StringDecryptor.decrypt(new byte[]{}, 193) + success + StringDecryptor.decrypt(new byte[]{}, 185) + pendingType + StringDecryptor.decrypt(new byte[]{}, 65) + finishing);
        if (finishing || (version != 0 && version != 101)) {
            if (success) {
                notifyFailure();
            } else {
                resumePendingAction();
            }
            return;
        }
        // Otherwise the client page opens on the stored activity, with command type 26 and the
        // given flag in the URL.
        HashMap<String, String> params = new HashMap<>();
        String commandType = String.valueOf(26);
        params.put(StringDecoder.decrypt(new byte[]{}, 39), commandType);
        String successFlag = String.valueOf(success);
        params.put(StringDecoder.decrypt(new byte[]{}, 102), successFlag);
        String navUrl = UrlHelpers.appendParams(StringDecryptor.decrypt(new byte[]{}, 186), params);
        JumpUtils.jumpToClientActivity(currentActivity, navUrl, appContext.getPackageName(), null);
    }

    /**
     * When the step has stopped, a failure is reported or the request is replayed. A replay also
     * saves the current time to LoginStore.
     */
    public void onSecretaryState(boolean running, boolean failed, int retryCount) {
        LOG.i(StringDecoder.decrypt(new byte[]{}, 17), StringDecryptor.decrypt(new byte[]{}, 134) + running + StringDecryptor.decrypt(new byte[]{}, 204) + failed + StringDecryptor.decrypt(new byte[]{}, 174) + retryCount);
        if (!running) {
            if (failed) {
                notifyFailure();
            } else {
                resumePendingAction();
            }
            if (!failed) {
                LoginStore.getInstance(appContext).saveTimestamp(System.currentTimeMillis());
            }
        } else {
            // With a ServiceConnector session the request is replayed at once. The flag is still
            // set, and the resulting onResume then stops at the null activity check.
            if (UnionSdkManager.getInstance().getSession() instanceof ServiceConnector) {
                resumePendingAction();
            }
            resumeOnReturn = true;
        }
    }

    /**
     * Reports the pending request as failed: login is cancelled, while pay and recharge get result
     * -1 for an order built from payInfo. Each case shows a toast; only login and pay clear their
     * re-entry guard before reset.
     */
    private void notifyFailure() {
        switch (pendingType) {
            case 0:
                UnionSdkManager.getInstance().onLoginCancel(StringDecryptor.decrypt(new byte[]{}, 171));
                loginRequesting = false;
                Toast.makeText(appContext, StringDecoder.decrypt(new byte[]{}, 74), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payRequesting = false;
                Toast.makeText(appContext, StringDecryptor.decrypt(new byte[]{}, 205), Toast.LENGTH_SHORT).show();
                break;
            case SECRETARY_RECHARGE:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, StringDecoder.decrypt(new byte[]{}, 253), Toast.LENGTH_SHORT).show();
                break;
        }
        reset();
    }

    /**
     * A negative version code means the client could not be read and gives false.
     */
    private boolean isPayChannelAvailable(int payChannel) {
        int currentVersion = Helpers.getAppVersionCode(appContext, StringDecryptor.decrypt(new byte[]{}, 215));
        if (currentVersion < 0) {
            return false;
        }
        return payChannel == 0 && currentVersion < 600 && currentVersion >= 9 && Helpers.isVivoMobile();
    }
}
