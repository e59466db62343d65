/*
 * Singleton that decodes an image on the calling thread from a URI's path through ImageDecoder. It
 * sets the image on the view and reports it to an optional callback.
 */
package app.core.common.ui.widget.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import app.cache.storage.ImageDecoder;

import java.io.File;

/** Shows an image from a local file or file: URI in an ImageView, with a placeholder until then. */
public class ImageLoader {

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView, Callback callback, Bitmap placeholder) {
        if (placeholder != null) {
            imageView.setImageBitmap(placeholder);
        }
        // An empty uri leaves the placeholder in place and skips the callback entirely.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Only the path part is used, so a plain path and a file: URI both point at the file; a
        // null path skips decoding.
        String path = Uri.parse(uri).getPath();
        Bitmap bitmap = path == null ? null : ImageDecoder.decodeImage(new File(path), imageView, false);
        // A failed decode leaves the placeholder showing, but the callback still runs, with null.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (callback != null) {
            callback.onLoaded(bitmap);
        }
    }
}
