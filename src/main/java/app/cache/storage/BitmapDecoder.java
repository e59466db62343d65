/*
 * Turns a Base64 string into a Bitmap, returning null for empty input, an empty decode result, a
 * byte array BitmapFactory cannot read, or any thrown error such as malformed Base64.
 */
package app.cache.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class BitmapDecoder {


    public static Bitmap decodeBase64Bitmap(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                byte[] decoded = Base64.decode(data, 0);
                if (decoded != null && decoded.length > 0) {
                    return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

}
