/*
 * Lists every call a game can make on the SDK client, from start-up through login, payment,
 * real-name, exit, commands and vibration; results come back through the callback objects passed
 * in rather than as return values, except for getVersion and getUserInfo.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** The channel SDK's client as the shell sees it: the game's calls, queued by the shell's proxy and replayed on it. */
public interface ISdkClient {
    /**
     * config is a string map, the form that VivoConfigInfo.appendToMap writes; two callbacks are
     * passed, an SdkInitCallback and an InitCallback.
     */
    void initSdk(Context context, String appId, Map<String, String> config, SdkInitCallback initCallback, InitCallback callback);

    void onPrivacyAgreed(Context context);

    void onCrash(Throwable error);

    String getVersion();

    void reset();

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String openId, String userName, String authToken, String extraInfo);

    PluginInfo getUserInfo(String userKey);

    void doAuthentication(AuthenticCallback callback, Activity activity, String authParam);

    /**
     * Each pay call takes the order as a VivoPayInfo and answers through a VivoPayCallback;
     * payNowV2 adds an int channel.
     */
    void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo info, VivoPayCallback callback, int channel);

    void payForGame(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    /**
     * Signing takes a SignPayInfo, whose check needs an agreement number, and answers through a
     * SignPayResultCallback.
     */
    void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback);

    void queryOrderResult(String order);

    /**
     * Takes a list of order strings and one completed flag that applies to all of them.
     */
    void reportOrderComplete(List<String> orders, boolean completed);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    void reportRoleInfo(VivoRoleInfo info);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity activity);

    /**
     * The callback's onCallbackResult receives a command name, a code and a result.
     */
    void sendCommand(Context context, String command, String params, VivoCallback callback);

    void getChannelInfo(ChannelInfoCallback callback);

    void doCall(SdkCall call);

    /**
     * level is an int passed as given; cancelVibrate and queryVibrateStatus go with it.
     */
    void gameVibrate(int level);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback callback);

    void showCoolLight(int mode);
}
