/*
 * Keeps a static map from caller-supplied keys to an encoded form of an integer id. cacheId
 * encodes the id through StringDecoder, logs it and stores it under the key. On a decode failure
 * it logs the error and leaves the map unchanged.
 */
package app.cache.storage;

import android.text.TextUtils;

import app.common.text.codec.strings.ByteStringDecoder;
import app.crypto.StringDecryptor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdErrorReporter {
   public static final Map<String, String> idMap = new HashMap<>();
   public static final Set<String> idSet = new HashSet<>();

   public static final String logTag = StringDecryptor.decrypt(new byte[0], 22);

   public static String encodeId(int id) throws StringDecoder.DecodeException {
      return StringDecoder.decode(String.valueOf(id));
   }

   /**
    * Null or empty keys are ignored, so nothing is stored or logged for them.
    */
   public static void cacheId(String key, int id) {
      if (!TextUtils.isEmpty(key)) {
         try {
            String encoded = encodeId(id);
            AdLogger.log(logTag, StringDecryptor.decrypt(new byte[0], 184), encoded);
            idMap.put(key, encoded);
         } catch (StringDecoder.DecodeException e) {
            AdLogger.error(logTag, ByteStringDecoder.decode(new byte[0], 42) + e.getMessage(), e);
         }

      }
   }
}
