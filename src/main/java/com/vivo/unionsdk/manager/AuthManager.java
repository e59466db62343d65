/*
 * Runs an authentication request for the calling activity and routes plugin commands either
 * through a bound plugin service or through CommandClient. startAuth fills the shared fields
 * (callback, activity, extra data, account from PluginCache) and the params map. It then either
 * runs a RequestContext at once or, when the dynamic client is ready, starts a ServiceConnector
 * whose onStatus runs the same request after the connection reports back. onVerifyOk and
 * onVerifyFailed pass the result to the stored callback, report it and clear the per-request
 * state, while a verifying flag cleared by a one-second timer turns overlapping startAuth calls
 * into no-ops.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.RequestContext;
import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.ServiceConnector;
import com.vivo.unionsdk.connection.Session;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class AuthManager implements Session.SessionListener {
   private String clientId;
   private String userId;
   private String accessToken;
   private HashMap<String, String> params;
   private AuthenticCallback callback;
   private Activity activity;
   private String extraData;
   private ServiceConnector serviceClient;
   private boolean verifying = false;
   /**
    * Created with the singleton, so the delayed reset runs on the looper of the thread that first
    * called getInstance.
    */
   private Handler handler = new Handler();

   /**
    * Static accessor the delayed Runnable uses to clear the flag; it returns the value it set.
    */
   public static boolean setVerifying(AuthManager manager, boolean value) {
      manager.verifying = value;
      return value;
   }

   private ExecuteServiceAIDL getPluginService() {
      // Null when no connector exists or the connector has no bound interface yet.
      return this.serviceClient != null && this.serviceClient.getAidl() != null ? this.serviceClient.getAidl() : null;
   }

   /**
    * Copies the current client id, user id and access token into the shared map that getParams
    * exposes; it runs after loadAccount so the account values are current.
    */
   private void putParams() {
      this.params.put(StringDecryptor.decrypt2(new byte[0], 229), this.clientId);
      this.params.put(StringDecryptor.decrypt2(new byte[0], 227), this.userId);
      this.params.put(StringDecryptor.decrypt2(new byte[0], 0), this.accessToken);
   }

   /**
    * Clears the per-request references and the UnionSdkManager listeners; the verifying flag is
    * left to the timer.
    */
   private void reset() {
      this.activity = null;
      this.serviceClient = null;
      this.callback = null;
      UnionSdkManager.getInstance().clearResultCallback();
      UnionSdkManager.getInstance().clearPayInfoListener();
   }

   public void onVerifyFailed(int code) {
      LOG.d(StringDecoder.decode(new byte[0], 78), StringDecryptor.decrypt2(new byte[0], 151) + code);
      if (this.callback != null) {
         this.callback.verifyFailed(code);
      }

      // Reporting happens before reset because reset sets the activity to null.
      ReportUtils.reportParams(this.activity, StringDecoder.decode(new byte[0], 36), new String[]{String.valueOf(code)});
      this.reset();
   }

   public void setClientId(String clientId) {
      this.clientId = clientId;
   }

   public boolean isDynamicClientReady() {
      return DynamicClientManager.getInstance().isReady();
   }

   private AuthManager() {
      this.params = new HashMap();
   }

   public static AuthManager getInstance() {
      return AuthManager.Holder.INSTANCE;
   }

   /**
    * Called by ServiceConnector. A nonzero result drops the connector, so getPluginService returns
    * null afterwards, and the request runs in both cases with the fields startAuth stored.
    */
   @Override
   public void onStatus(int result) {
      if (result != 0) {
         this.serviceClient = null;
      }

      RequestContext.create(this.callback, this.activity, this.extraData, this.clientId, this.userId, this.accessToken).execute();
   }

   private void loadAccount(String packageName) {
      PluginInfo info = PluginCache.getInstance().findPlugin(packageName);
      // If no plugin entry matches the package, userId and accessToken keep the values from an
      // earlier call.
      if (info != null) {
         this.userId = info.getIdentifier();
         this.accessToken = info.getAccessToken();
      }
   }

   public void startAuth(AuthenticCallback authCallback, Activity authActivity, String extra) {
      // While verifying is true the whole call is skipped and no callback is invoked.
      if (!this.verifying) {
         LOG.d(StringDecryptor.decrypt2(new byte[0], 87), StringDecoder.decode(new byte[0], 153) + authActivity.getPackageName());
         // Ignore repeated calls for one second
         this.handler.postDelayed(new Runnable() {
            public void run() {
               AuthManager.setVerifying(AuthManager.this, false);
            }
         }, 1000L);
         this.verifying = true;
         this.callback = authCallback;
         this.activity = authActivity;
         this.extraData = extra;
         this.loadAccount(authActivity.getPackageName());
         this.putParams();
         ReportUtils.reportParams(this.activity, StringDecryptor.decrypt2(new byte[0], 145), new String[0]);
         // Sets serviceClient to a started connector or to null, which decides the branch below.
         this.initServiceClient(authActivity);
         // Without a plugin connection the request runs right away; otherwise it runs in onConnectResult
         if (this.serviceClient == null) {
            RequestContext.create(authCallback, authActivity, extra, this.clientId, this.userId, this.accessToken).execute();
         }

      }
   }

   private void sendCommandToPlugin(String target, BaseCommand command) {
      try {
         if (this.getPluginService() != null) {
            // Skipped without notice when no plugin interface is bound; a RemoteException is
            // logged rather than thrown.
            this.getPluginService().doCommand(command.getCommandKey(), command.getJsonArg(), target, 4771);
         }
      } catch (RemoteException e) {
         LOG.i(StringDecoder.decode(new byte[0], 212), StringDecryptor.decrypt2(new byte[0], 36), e);
      }

   }

   /**
    * Returns false when no plugin interface is bound or the remote call fails.
    */
   private boolean checkApkAbilityViaPlugin(String ability) {
      if (this.getPluginService() != null) {
         try {
            return this.getPluginService().checkApkAbility(ability, null, null);
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }

      return false;
   }

   /**
    * Returns the map itself, so a later putParams call changes what earlier callers hold.
    */
   public Map<String, String> getParams() {
      return this.params;
   }

   public void onVerifyOk() {
      LOG.d(StringDecoder.decode(new byte[0], 213), StringDecryptor.decrypt2(new byte[0], 115));
      if (this.callback != null) {
         this.callback.verifyOk();
      }

      ReportUtils.reportParams(this.activity, StringDecryptor.decrypt2(new byte[0], 206), new String[0]);
      this.reset();
   }

   private void initServiceClient(Context context) {
      if (this.isDynamicClientReady()) {
         int versionCode = Helpers.getAppVersionCode(context, StringDecryptor.decrypt2(new byte[0], 248));
         this.serviceClient = new ServiceConnector(context, StringDecryptor.decrypt2(new byte[0], 114), 1, versionCode, this);
         this.serviceClient.start();
         // CommandClient is initialised only on this path, together with the plugin connection.
         CommandClient.getInstance().init(context);
      } else {
         this.serviceClient = null;
      }

   }

   /**
    * The route depends on the dynamic client state at call time; the plugin route also needs an
    * interface bound by a prior startAuth.
    */
   public void sendCommand(String target, BaseCommand command) {
      if (this.isDynamicClientReady()) {
         this.sendCommandToPlugin(target, command);
      } else {
         CommandClient.getInstance().sendCommandToServer(target, command);
      }

   }

   public boolean checkApkAbility(String ability) {
      return this.isDynamicClientReady() ? this.checkApkAbilityViaPlugin(ability) : CommandClient.getInstance().checkApkAbility(ability);
   }

   public static class Holder {
      public static AuthManager INSTANCE = new AuthManager();
   }
}
