/*
 * Lazily opens one private SharedPreferences file on first use and caches it in a static field;
 * getLong reads through it.
 */
package app.cache.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.StringDecryptor;
import app.cache.context.AppContextProvider;

public class PrefsStore {
   public static SharedPreferences prefs;

   public static SharedPreferences getPrefs() {
      if (prefs == null) {
         // MODE_PRIVATE keeps the file readable only by this app.
         prefs = AppContextProvider.getInstance().getContext().getSharedPreferences(StringDecryptor.decrypt(new byte[0], 2), Context.MODE_PRIVATE);
      }

      return prefs;
   }

   public static long getLong(String key, long defValue) {
      return getPrefs().getLong(key, defValue);
   }
}
