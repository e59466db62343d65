/*
 * Wraps a bitmap for layers. It is either backed by an image file whose pixels are decoded lazily,
 * or a blank bitmap created at once. Width and height are fixed at creation, from the file's
 * header or from the requested size.
 */
package app.view.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

/** A bitmap that a layer draws: decoded from a file, or a blank one to draw into. */
public class BitmapSource {

    private final String path;
    private final int width;
    private final int height;
    private Bitmap bitmap;

    private BitmapSource(String path, Bitmap bitmap, int width, int height) {
        this.path = path;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    /** Reads the file's size; with {@code decodeNow} its pixels too, else on first {@link #getBitmap()}. */
    public static BitmapSource fromFile(String path, boolean decodeNow) throws FileNotFoundException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode reads the header size without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A missing file or an unreadable header (a size of 0 or less) throws, so no file-backed
        // source is ever created without a size.
        if (!new File(path).isFile() || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new FileNotFoundException("no image at " + path);
        }
        BitmapSource source = new BitmapSource(path, null, bounds.outWidth, bounds.outHeight);
        if (decodeNow) {
            source.getBitmap();
        }
        return source;
    }

    public static BitmapSource blank(int width, int height, Bitmap.Config config) {
        // Sizes below 1 are raised to 1 for the bitmap, while getWidth and getHeight still report
        // the requested values: width 0 gives a 1-pixel-wide bitmap but getWidth returns 0.
        return new BitmapSource(null, Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), config), width, height);
    }

    public Bitmap getBitmap() {
        // Decodes once and caches the result; a blank source has no path and keeps its bitmap. If
        // decoding returns null, the next call tries again.
        if (bitmap == null && path != null) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
