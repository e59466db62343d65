/*
 * Answers connectivity questions through ConnectivityManager: whether the active network is
 * connected, and whether it is Wi-Fi or a 2G, 3G or 4G mobile network. The mobile generation comes
 * from the app's NetworkStats when present, and otherwise from the active network's subtype. Below
 * API 24 getNetworkType probes on each call; from API 24 on it returns a value held in a volatile
 * field. Also classifies redirect status codes.
 */
package app.cache.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import app.common.text.codec.strings.ByteStringDecoder;
import app.crypto.StringDecryptor;
import app.cache.context.AppContextProvider;
import app.sdk.ads.core.cache.runtime.net.NetworkStats;
import app.sdk.ads.core.cache.runtime.net.NetworkType;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;

public class NetworkUtils {
   /**
    * API 24 is Android 7.0.
    */
   public static final boolean isLegacyOs = Build.VERSION.SDK_INT < 24;
   public static volatile NetworkType networkTypeOverride;

   public static volatile String patternSource = "";
   public static volatile String altPatternSource = "";
   static {
      Pattern.compile(altPatternSource, Pattern.CASE_INSENSITIVE);
      Pattern.compile(patternSource, Pattern.CASE_INSENSITIVE);
      AppContextProvider.getInstance().getConfig().getInt(StringDecryptor.decrypt(new byte[0], 104), 0);
   }

   public static NetworkType getNetworkType() {
      // On API 24 and above this returns networkTypeOverride as it stands, which is null until
      // some code assigns it.
      return isLegacyOs ? detectNetworkType() : networkTypeOverride;
   }

   public static boolean isNetworkConnected() {
      Context context = AppContextProvider.getInstance().getContext();

      // Any exception, such as one from a null context or service lookup, is caught and reported
      // as disconnected.
      try {
         ConnectivityManager manager = (ConnectivityManager)context.getSystemService(StringDecryptor.decrypt(new byte[0], 13));
         if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
               return true;
            }

            return false;
         }
      } catch (Throwable e) {
      }

      return false;
   }

   /**
    * Only 301, 302 and 303 count; 307 and 308 return false.
    */
   public static boolean isRedirectCode(int responseCode) {
      return responseCode == 302 || responseCode == 301 || responseCode == 303;
   }

   public static HttpURLConnection openUrl(HttpURLConnection connection) throws IOException {
      return followRedirect(connection, (Network)null);
   }

   public static HttpURLConnection followRedirect(HttpURLConnection initialConnection, Network network) throws IOException {
      if(initialConnection != null) {
         AppContextProvider.getInstance().getConfig().getInt(ByteStringDecoder.decode(new byte[0], 242), 3);
         throw null;
      }

      return null;
   }

   public static NetworkType getMobileNetworkType(ConnectivityManager connectivityManager) {
      NetworkStats networkStats = AppContextProvider.getInstance().getNetworkStats();
      // Stats supplied by the app take precedence over the system subtype.
      if (networkStats != null) {
         return networkStats.getNetworkType();
      }

      // Starts at 0, which falls to the default branch, so a missing network or a thrown exception
      // yields UNKNOWN.
      int subType = 0;

      try {
         NetworkInfo info = connectivityManager.getActiveNetworkInfo();
         if (info != null) {
            subType = info.getSubtype();
         }
      } catch (Throwable e) {
      }

      // Subtypes are TelephonyManager NETWORK_TYPE constants; for example, 13 is LTE and maps to
      // NET_4G, and 2 is EDGE and maps to NET_2G.
      switch (subType) {
         case 1:
         case 2:
         case 16:
            return NetworkType.NET_2G;
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 14:
         case 17:
            return NetworkType.NET_3G;
         case 13:
         case 15:
         case 18:
         case 19:
         case 20:
            return NetworkType.NET_4G;
         default:
            return NetworkType.UNKNOWN;
      }
   }

   public static NetworkType detectNetworkType() {
      try {
         ConnectivityManager manager = (ConnectivityManager)AppContextProvider.getInstance().getContext().getSystemService(StringDecryptor.decrypt(new byte[0], 234));
         NetworkInfo info = manager.getActiveNetworkInfo();
         if (info == null) {
            return NetworkType.UNKNOWN;
         } else {
            int type = info.getType();
            // Type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI; any other type, such
            // as Ethernet, reports UNKNOWN.
            if (type == 0) {
               return getMobileNetworkType(manager);
            } else {
               return type == 1 ? NetworkType.WIFI : NetworkType.UNKNOWN;
            }
         }
      } catch (Exception e) {
         // A null context or manager throws here and is reported as UNKNOWN.
         return NetworkType.UNKNOWN;
      }
   }

}
