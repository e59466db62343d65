/*
 * Small URL checks: whether a URL's scheme matches one of two fixed schemes, ignoring case;
 * whether a URL is non-empty and outside those schemes; and whether its host is in a given
 * collection.
 */
package app.cache.storage;

import android.net.Uri;
import android.text.TextUtils;

import app.common.text.codec.strings.ByteStringDecoder;
import java.util.Collection;

public class UrlUtils {
   public static boolean isSchemeMatchedUrl(String url) {
      return isSchemeMatched(Uri.parse(url));
   }

   public static boolean isSchemeMatched(Uri uri) {
      // A null Uri, or one with no scheme such as a relative path, returns false.
      return uri != null && uri.getScheme() != null ? uri.getScheme().equalsIgnoreCase(ByteStringDecoder.decode(new byte[0], 249)) || uri.getScheme().equalsIgnoreCase(ByteStringDecoder.decode(new byte[0], 26)) : false;
   }

   public static boolean isUsableUrl(String url) {
      return !TextUtils.isEmpty(url) && !isSchemeMatchedUrl(url);
   }

   public static boolean hostInList(String url, Collection<String> hosts) {
      boolean found = false;

      try {
         if (!TextUtils.isEmpty(url) && hosts != null && hosts.size() > 0) {
            // Host matching is exact and case-sensitive; any throwable is logged and gives false.
            found = hosts.contains(Uri.parse(url).getHost());
         }

         return found;
      } catch (Throwable e) {
         AdLogger.logException(e.getMessage(), e);
         return false;
      }
   }
}
