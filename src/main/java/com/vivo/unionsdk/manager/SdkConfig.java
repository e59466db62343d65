/*
 * Stores the app id, config and application context passed to init, and decides whether the SDK is
 * available. launchLogin uses those stored values, so init must run first. launchLogin also marks
 * the instance initialized, which isAvailable falls back on when isVivoMobile() is false and the
 * flag check gave false.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;

import com.vivo.unionsdk.FlagStore;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class SdkConfig {
   private Context appContext;
   private String appId;
   private VivoConfigInfo configInfo;
   private boolean initialized = false;

   public static SdkConfig getInstance() {
      return SdkConfig.ConfigHolder.INSTANCE;
   }

   public void init(Context context, String appId, VivoConfigInfo configInfo) {
      this.appContext = context.getApplicationContext();
      this.appId = appId;
      this.configInfo = configInfo;
   }

   private SdkConfig() {
   }

   public void launchLogin() {
      this.initialized = true;
      LOG.d(StringDecoder.decode(new byte[0], 104), StringDecryptor.decrypt2(new byte[0], 120));
      SdkManager.getInstance().loadSdkClient(this.appContext, this.appId, this.configInfo);
      HashMap map = new HashMap();
      map.put(StringDecoder.decode(new byte[0], 81), StringDecoder.decode(new byte[0], 144));
      ReportUtils.reportData(map, this.appContext, 1, this.appContext.getPackageName(), (String)null);
   }

   /**
    * Returns enabled when it is true or when isVivoMobile() is true; otherwise returns
    * initialized. For example, a false input with isVivoMobile() false yields true once
    * launchLogin has run.
    */
   public boolean resolveEnabled(boolean enabled) {
      return enabled || Helpers.isVivoMobile() ? enabled : this.initialized;
   }

   public boolean isAvailable(Context context, int mode) {
      boolean enabled = false;
      // The two device kinds read different flags; for the second kind, availability is the
      // negation of its flag.
      if (Helpers.isVivoMobile()) {
         enabled = FlagStore.getInstance(context).getFlag(StringDecryptor.decrypt2(new byte[0], 120));
      } else {
         enabled = !FlagStore.getInstance(context).getFlag(StringDecryptor.decrypt2(new byte[0], 18));
      }

      LOG.d(StringDecryptor.decrypt2(new byte[0], 186), StringDecoder.decode(new byte[0], 60) + Helpers.isVivoMobile() + StringDecoder.decode(new byte[0], 38) + enabled);
      // Mode 2 forces false here, but resolveEnabled can still turn that into true after
      // launchLogin when isVivoMobile() is false.
      enabled = mode == 2 ? false : enabled;
      return getInstance().resolveEnabled(enabled);
   }

   public static class ConfigHolder {
      public static SdkConfig INSTANCE = new SdkConfig();
   }
}
