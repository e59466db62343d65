/*
 * Binds the client contract to UnionSdkManager, with most methods forwarding their arguments to a
 * single manager call. initSdk first runs the base initialization, then initializes the manager
 * only when the base found the configured process, and otherwise only logs.
 * registerOrderResultEventHandler also checks isOtherProcess, while the other forwards do not.
 * getUserInfo instead looks the key up in PluginCache.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.manager.UnionSdkManager;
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
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.o0o0oO;

public class DefaultSdkClient extends BaseSdkClient {
   public void cancelVibrate() {
      UnionSdkManager.getInstance().cancelVibrate();
   }

   public void exit(Activity activity, VivoExitCallback callback) {
      UnionSdkManager.getInstance().exit(activity, callback);
   }

   /**
    * Deprecated and empty: calling it does nothing and never invokes the callback.
    */
   @Deprecated
   public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
   }

   public void gameVibrate(int level) {
      UnionSdkManager.getInstance().vibrate(level);
   }

   public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
      UnionSdkManager.getInstance().getRealNameInfo(activity, callback);
   }

   /**
    * Returns whatever PluginCache finds for the given key.
    */
   public PluginInfo getUserInfo(String userKey) {
      return PluginCache.getInstance().findPlugin(userKey);
   }

   public void initSdk(Context context, String appId, Map<String, String> config, SdkInitCallback initCallback, InitCallback callback) {
      // Base init must run first because it sets isOtherProcess and configInfo, both read below;
      // if it throws, the manager is never initialized.
      super.initSdk(context, appId, config, initCallback, callback);
      if (this.isOtherProcess) {
         String tag = o0o0oO.o0o0oO(new byte[]{}, 62);
         String message = o0o0oO.o0o0oO(new byte[]{}, 59);
         LOG.d(tag, message);
      } else {
         // The third argument is fixed at false, and configInfo is the instance the base class
         // filled from the map.
         UnionSdkManager.getInstance().init(context, appId, false, this.configInfo);
      }
   }

   public void jumpTo(VivoConstants.JumpType type) {
      UnionSdkManager.getInstance().jumpTo(type);
   }

   public void login(Activity activity) {
      UnionSdkManager.getInstance().openLoginPage(activity);
   }

   public void payForGame(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
      UnionSdkManager.getInstance().pay(activity, info, callback);
   }

   /**
    * The channel number is passed on unchanged to select the payment route in the manager.
    */
   public void payNowV2(Activity activity, VivoPayInfo info, VivoPayCallback callback, int channel) {
      UnionSdkManager.getInstance().payWithChannel(activity, info, callback, channel);
   }

   public void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback) {
      UnionSdkManager.getInstance().signPay(activity, info, callback);
   }

   public void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
      UnionSdkManager.getInstance().payWithSdkPush(activity, info, callback);
   }

   public void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
      UnionSdkManager.getInstance().withholdPay(activity, info, callback);
   }

   public void queryOrderResult(String order) {
      UnionSdkManager.getInstance().checkMissOrder(order);
   }

   public void queryVibrateStatus(VibrateStatusCallback callback) {
      UnionSdkManager.getInstance().queryVibrateStatus(callback);
   }

   public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
      UnionSdkManager.getInstance().recharge(activity, info, callback);
   }

   public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
      UnionSdkManager.getInstance().registerAccountCallback(activity, callback);
   }

   /**
    * The manager takes authToken before userName, unlike this method's parameter order. Because
    * this override does not call super, the base ActivityTracker state steps are skipped.
    */
   public void registerLoginInfo(Activity activity, String openId, String userName, String authToken, String extraInfo) {
      UnionSdkManager.getInstance().registerLogin(activity, openId, authToken, userName, extraInfo);
   }

   public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
      // Registers only in the configured process; in any other process the handler is dropped
      // without notice.
      if (!this.isOtherProcess) {
         UnionSdkManager.getInstance().registerMissOrderEventHandler(context, handler);
      }

   }

   public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
      UnionSdkManager.getInstance().registerSecretaryHandler(context, handler);
   }

   /**
    * Only the order list is forwarded; the completed flag is not passed on.
    */
   public void reportOrderComplete(List<String> orders, boolean completed) {
      UnionSdkManager.getInstance().reportOrderComplete(orders);
   }

   public void reportRoleInfo(VivoRoleInfo info) {
      UnionSdkManager.getInstance().reportRoleInfo(info);
   }

   public void requestCommunityInfo(VivoCommunityCallback callback) {
      UnionSdkManager.getInstance().requestCommunity(callback);
   }

   /**
    * Releases the manager only; isOtherProcess and configInfo keep their values.
    */
   public void reset() {
      UnionSdkManager.getInstance().release();
   }

   public void sendCommand(Context context, String command, String params, VivoCallback callback) {
      UnionSdkManager.getInstance().sendUnionCommand(context, command, params, callback);
   }

   public void showCoolLight(int mode) {
      UnionSdkManager.getInstance().showCoolLight(mode);
   }
}
