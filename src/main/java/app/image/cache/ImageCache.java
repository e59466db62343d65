/*
 * Holds no state; it only scopes the nested load callback interface.
 */
package app.image.cache;

import android.graphics.Bitmap;

/** The app's image cache. */
public class ImageCache {

    /** Gets a loaded image, or the url and an error text. */
    public interface LoadCallback {

        void o0o0oO(String url, String error);

        void OOOoO0(String url, Bitmap bitmap);
    }
}
