/*
 * Holds what every overlay layer shares: the Android context, the image folder, the display
 * density, named values for '@' expressions, the touch-target list, and a listener that makes draw
 * bitmaps and receives layer events. The constructor also writes the display size into static
 * fields that other classes read, such as PaintSurface.prepare when it sizes its surface. A
 * ScreenContext must therefore be built before those readers run.
 */
package app.view.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.view.overlay.BaseLayer;
import app.view.source.BitmapSource;

/** What the overlay's layers share: the context, the folder their images sit in, named values, touch layers. */
public class ScreenContext {

    /**
     * These are static, so the most recently constructed context's display size applies to every
     * reader.
     */
    public static int screenWidth;
    public static int screenHeight;

    public final Context context;
    public final String basePath;
    public final float density;
    public final List<TouchManager.Target> layers = new ArrayList<>();
    public final Resolver resolver = new Resolver();
    /**
     * The field is not final, so a host can swap in a Listener subclass that makes bitmaps or
     * handles events differently.
     */
    public Listener listener = new Listener();

    /** @param basePath the images' folder, ending with a separator */
    public ScreenContext(Context context, String basePath) {
        this.context = context;
        this.basePath = basePath;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** The image at basePath + path; forceLoad 0 decodes its pixels on first use, any other value at once. */
    public BitmapSource createSource(String path, BaseLayer owner, int forceLoad) throws FileNotFoundException {
        // A null path throws with the owner's name, so a layer with no source fails the same way
        // as a missing file.
        if (path == null) {
            throw new FileNotFoundException("no source for " + owner.name);
        }
        // File(basePath, path) joins the folder and the relative path; forceLoad becomes
        // BitmapSource's decodeNow flag.
        return BitmapSource.fromFile(new File(basePath, path).getPath(), forceLoad != 0);
    }

    /** Named values that a leading '@' in an attribute refers to. */
    public static class Resolver {
        public final Map<String, String> values = new HashMap<>();

        public String resolve(String name) {
            return values.get(name);
        }
    }

    /** Makes draw targets for the layers and hears their events. */
    public static class Listener {
        public BitmapSource createBitmapSource(int width, int height, Bitmap.Config config) {
            // Delegates to BitmapSource.blank, which makes the bitmap at least 1x1.
            return BitmapSource.blank(width, height, config);
        }

        public void onEvent(View view, Map<String, String> data) {
            Log.d("ScreenContext", "layer event " + data);
        }
    }
}
