/*
 * Implements the shared part of the SDK client contract. initSdk fills the shared configInfo from
 * the caller's map, then checks the thread and the process. Only in the configured process does it
 * start the environment, caches, channel info and auth client id, then wrap module loading in a
 * task given to HookInstaller.install. That task moves the ActivityTracker state from 1 to 2 and
 * reports completion through SdkInitCallback, and registerLoginInfo later moves the state to 4.
 * Subclasses read the isOtherProcess flag set during init, while the payment, vibration and
 * command methods stay empty here for subclasses to override.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.FlagStore;
import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.client.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.m.cache.ModuleLoader;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.InternalClient;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.manager.AuthManager;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.OOOoO0_2;
import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.o0o0oO;

public abstract class BaseSdkClient implements ISdkClient {
   /**
    * Set to true by checkProcessName when the current process name differs from the configured
    * one; nothing here resets it to false.
    */
   public boolean isOtherProcess;
   /**
    * Filled from the init map by initSdk; its process name, app type and privacy flag feed the
    * process check and SdkInitializer.
    */
   public VivoConfigInfo configInfo = new VivoConfigInfo();

   // Returns false and flags the client when running outside the configured process.
   private boolean checkProcessName(Context context, String appId, VivoConfigInfo info) {
      String message;
      // Comparing the current Looper with the main Looper rejects calls from any other thread with
      // an IllegalArgumentException before the process name or app type is read.
      if (Looper.myLooper() != context.getMainLooper()) {
         message = o0o0oO.o0o0oO(new byte[]{}, 229);
         throw new IllegalArgumentException(message);
      } else if (TextUtils.isEmpty(appId)) {
         message = OOOoO0_2.o0o0oO(new byte[]{}, 100);
         throw new IllegalArgumentException(message);
      } else {
         String processName = info.getProcessName();
         // With no configured process name the package name is used, which Android gives the app's
         // main process by default.
         if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
         }

         // An app type of -1 counts as unset and becomes 1; SdkInitializer.setState in initSdk has
         // already read the value before this default applies.
         if (info.getAppType() == -1) {
            info.setAppType(1);
         }

         String currentProcessName = Helpers.getCurrentProcessNameNew(context);
         String part = o0o0oO.o0o0oO(new byte[]{}, 212);
         StringBuilder builder = new StringBuilder();
         builder.append(part);
         builder.append(processName);
         part = OOOoO0_2.o0o0oO(new byte[]{}, 244);
         builder.append(part);
         builder.append(currentProcessName);
         message = builder.toString();
         LOG.d(OOOoO0_2.o0o0oO(new byte[]{}, 199), message);
         boolean isMainProcess;
         // Exact string match, for example configured "com.example.game" against a running
         // "com.example.game:remote" marks this as another process.
         if (!processName.equals(currentProcessName)) {
            this.isOtherProcess = true;
            isMainProcess = false;
         } else {
            isMainProcess = true;
         }

         // initSdk ignores this result and reads isOtherProcess instead.
         return isMainProcess;
      }
   }

   /**
    * No-op default; DefaultSdkClient overrides it, as it does the other empty methods here.
    */
   public void cancelVibrate() {
   }

   public void doAuthentication(AuthenticCallback callback, Activity activity, String authParam) {
      AuthManager.getInstance().startAuth(callback, activity, authParam);
   }

   /**
    * Builds a handler from the call through CallHandlerFactory and passes this client so the
    * handler can act on it.
    */
   public void doCall(SdkCall call) {
      CallHandlerFactory.create(call).handle(this, call);
   }

   public void gameVibrate(int level) {
   }

   /**
    * Only registers the callback; ChannelInfoManager delivers the result, and initSdk initializes
    * that manager only in the configured process.
    */
   public void getChannelInfo(ChannelInfoCallback callback) {
      ChannelInfoManager.getInstance().registerCallback(callback);
   }

   public String getVersion() {
      return o0o0oO.o0o0oO(new byte[]{}, 246);
   }

   /**
    * Configuration and SdkInitializer state are set before the thread and process checks, so they
    * apply even in another process or when a check throws.
    */
   public void initSdk(Context context, String appId, final Map<String, String> config, final SdkInitCallback initCallback, InitCallback callback) {
      this.configInfo.fromMap(config);
      this.configInfo.setInitCallback(callback);
      SdkInitializer.getInstance().setState(this.configInfo.isPassPrivacy(), this.configInfo.getAppType());
      this.checkProcessName(context, appId, this.configInfo);
      // Outside the configured process no component is initialized and initCallback is never
      // called from here.
      if (!this.isOtherProcess) {
         Wave.init();
         SdkEnvironment.init(context);
         ChannelInfoManager.getInstance().init(context);
         CacheManager.getInstance().init(context);
         this.refreshRealNameStatus(context);
         AuthManager.getInstance().setClientId(appId);
         // State 1 marks init as started; the task below sets 2 once modules are loaded.
         ActivityTracker.getInstance().setState(1);
         // A null config map throws NullPointerException at this get if it has not failed earlier.
         String hookValue = config.get(o0o0oO.o0o0oO(new byte[]{}, 177));
         // Module loading, state 2 and onInitFinished run inside the task handed to HookInstaller,
         // so their timing and thread depend on that installer; initCallback must be non-null.
         SafetyTask task = new SafetyTask() {
            public void doTask() {
               String tag = o0o0oO.o0o0oO(new byte[]{}, 38);
               String message = OOOoO0_2.o0o0oO(new byte[]{}, 3);
               LOG.d(tag, message);
               ModuleLoader.loadModules(InternalClient.getInstance(), config);
               ActivityTracker.getInstance().setState(2);
               initCallback.onInitFinished();
            }
         };
         HookInstaller.install(context, hookValue, task);
      }
   }

   public void jumpGameCenter(Activity activity) {
      // Five put calls fill the parameters, two of them with the calling activity's package name,
      // and the map goes to JumpUtils with a fixed target.
      HashMap<String, String> params = new HashMap<>();
      String key = OOOoO0_2.o0o0oO(new byte[]{}, 52);
      String value = OOOoO0_2.o0o0oO(new byte[]{}, 191);
      params.put(key, value);
      key = o0o0oO.o0o0oO(new byte[]{}, 65);
      value = activity.getPackageName();
      params.put(key, value);
      key = OOOoO0_2.o0o0oO(new byte[]{}, 2);
      value = activity.getPackageName();
      params.put(key, value);
      key = OOOoO0_2.o0o0oO(new byte[]{}, 116);
      value = o0o0oO.o0o0oO(new byte[]{}, 155);
      params.put(key, value);
      key = o0o0oO.o0o0oO(new byte[]{}, 252);
      value = OOOoO0_2.o0o0oO(new byte[]{}, 121);
      params.put(key, value);
      String target = o0o0oO.o0o0oO(new byte[]{}, 223);
      String packageName = activity.getPackageName();
      JumpUtils.jumpToGameCenter(activity, target, packageName, params);
   }

   public void onCrash(Throwable error) {
      CrashReporter.getInstance().report(error, true);
   }

   /**
    * Starts SdkInitializer once the user consents; initSdk set its state earlier from configInfo.
    */
   public void onPrivacyAgreed(Context context) {
      SdkInitializer.getInstance().start(context);
   }

   public void payForGame(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
   }

   public void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback) {
   }

   public void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
   }

   public void registerLoginInfo(Activity activity, String openId, String userName, String authToken, String extraInfo) {
      // Steps the tracker through 3 to 4 only if it has not passed 2, so a repeated login leaves
      // it unchanged.
      if (ActivityTracker.getInstance().getState() <= 2) {
         ActivityTracker.getInstance().setState(3);
         ActivityTracker.getInstance().setState(4);
      }

   }

   public void reportRoleInfo(VivoRoleInfo info) {
   }

   public void reset() {
   }

   public void sendCommand(Context context, String command, String params, VivoCallback callback) {
   }

   /**
    * Refreshes the package's cache asynchronously and stores a boolean flag under a key chosen by
    * Helpers.isVivoMobile().
    */
   private void refreshRealNameStatus(final Context context) {
      final String key = Helpers.isVivoMobile()
            ? o0o0oO.o0o0oO(new byte[]{}, 135)
            : o0o0oO.o0o0oO(new byte[]{}, 118);
      CacheManager.getInstance().refresh(context.getPackageName(), new CacheManager.Listener() {
         public void onCompleted() {
            String cachedValue = CacheManager.getInstance().getCachedValue(key, "");
            // True only when the cached value is non-empty and contains a fixed marker or this
            // device's product name; a missing entry defaults to "" and gives false.
            boolean matched = !TextUtils.isEmpty(cachedValue)
                  && (cachedValue.contains(OOOoO0_2.o0o0oO(new byte[]{}, 147))
                  || cachedValue.contains(Device.getProductName()));
            FlagStore.getInstance(context).setFlag(key, matched);
         }
      });
   }

   public void showCoolLight(int mode) {
   }
}
