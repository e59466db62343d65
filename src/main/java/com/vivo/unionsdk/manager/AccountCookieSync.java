/*
 * Persists an account's cookie string encrypted and later writes it back into the WebView cookie
 * store. getInstance must run first because it sets the static context that saveCookie,
 * syncCookies and getLastAccount read. saveCookie encrypts the string under the account identifier
 * and records that account as the last one. syncCookies resolves an account, decrypts its string,
 * splits it with parseCookies and sets each name/value pair in CookieManager before invoking the
 * callback.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class AccountCookieSync {
   /**
    * Overwritten on every getInstance call, so the context passed last is the one every later call
    * uses.
    */
   private static Context appContext;

   public static AccountCookieSync getInstance(Context context) {
      appContext = context.getApplicationContext();
      return CookieHolder.getInstance();
   }

   private AccountCookieSync() {
   }

   /**
    * Splits the string into parts, then each part into name and value. A part that does not split
    * into exactly two pieces is dropped, the name is trimmed but the value is not, and a repeated
    * name keeps the later value. Empty or null input yields an empty map.
    */
   private static Map<String, String> parseCookies(String cookies) {
      HashMap result = new HashMap();
      if (!TextUtils.isEmpty(cookies)) {
         String[] parts = cookies.split(StringDecryptor.decrypt2(new byte[0], 147));
         int count = parts.length;

         for(int i = 0; i < count; ++i) {
            String part = parts[i];
            if (!TextUtils.isEmpty(part)) {
               String[] pair = part.split(StringDecryptor.decrypt2(new byte[0], 7));
               if (pair.length == 2) {
                  result.put(pair[0].trim(), pair[1]);
               }
            }
         }
      }

      return result;
   }

   public boolean saveCookie(PluginInfo info, String cookies) {
      String account = null;
      if (info != null) {
         account = info.getIdentifier();
      }

      boolean saved = false;
      // Nothing is stored unless both an account identifier and a cookie string are present;
      // otherwise false is returned.
      if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(cookies)) {
         try {
            boolean encrypted = CookieEncryptUtil.encrypt(appContext, account, cookies);
            // The last account is recorded once encrypt returns, even when encrypt returned false;
            // an exception from either call is logged and leaves the result false.
            CookieEncryptUtil.updateLastAccount(appContext, account);
            saved = encrypted;
         } catch (Exception e) {
            LOG.i(StringDecryptor.decrypt2(new byte[0], 171), StringDecoder.decode(new byte[0], 41) + e.toString());
         }
      }

      return saved;
   }

   public void syncCookies(LoginCallback callback) {
      if (callback != null) {
         PluginInfo info = CookieUtils.parseCookieInfo(StringDecoder.decode(new byte[0], 96));
         String account = null;
         if (info != null) {
            account = info.getIdentifier();
            // When the stored info has no identifier, the last saved account is used instead and
            // passed to AccountManager.
            if (TextUtils.isEmpty(account)) {
               account = CookieEncryptUtil.getLastAccount(appContext);
               LOG.i(StringDecoder.decode(new byte[0], 84), StringDecoder.decode(new byte[0], 236) + account);
               AccountManager.getInstance().sendAccountAction(account);
            }
         }

         if (TextUtils.isEmpty(account)) {
            LOG.i(StringDecoder.decode(new byte[0], 110), StringDecoder.decode(new byte[0], 176));
            callback.onFinish();
         } else {
            String cookies = null;

            try {
               cookies = CookieEncryptUtil.decrypt(appContext, account);
               // This return still passes through the finally block, so the callback fires even
               // when nothing was decrypted.
               if (TextUtils.isEmpty(cookies)) {
                  return;
               }

               CookieManager.getInstance().setAcceptCookie(true);
               Iterator iterator = parseCookies(cookies).entrySet().iterator();

               while(iterator.hasNext()) {
                  Map.Entry entry = (Map.Entry)iterator.next();
                  CookieManager.getInstance().setCookie(StringDecryptor.decrypt2(new byte[0], 236), (String)entry.getKey() + StringDecoder.decode(new byte[0], 35) + (String)entry.getValue());
               }

               // On API 21 and later the store is flushed so the cookies persist; older versions
               // skip this step.
               if (Build.VERSION.SDK_INT >= 21) {
                  CookieManager.getInstance().flush();
                  return;
               }
            } catch (Exception e) {
               LOG.e(StringDecryptor.decrypt2(new byte[0], 41), StringDecryptor.decrypt2(new byte[0], 34) + e.toString());
               return;
            } finally {
               // The callback is notified whether or not the cookies were restored
               callback.onFinish();
            }

         }
      }
   }

   public String getLastAccount() {
      return CookieEncryptUtil.getLastAccount(appContext);
   }

   public static final class CookieHolder {
      private static final AccountCookieSync INSTANCE = new AccountCookieSync();

      public static AccountCookieSync getInstance() {
         return INSTANCE;
      }
   }
}
