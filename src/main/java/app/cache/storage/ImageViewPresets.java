package app.cache.storage;

import android.widget.ImageView;

import app.cache.context.AppContextProvider;
import app.core.common.ui.widget.imageloader.ImageLoader;
import app.crypto.StringDecoder;

/**
 * Built-in URL presets for remote image loading
 */
public class ImageViewPresets {

    /**
     * Preview of first state image.
     */
    public final static String[] firstStateNames = {

    };

    /**
     * Preview of second state image.
     */
    public final static String[] secondStateNames = {

    };

    /**
     * Preview of third state image.
     */
    public final static String[] thirdStateNames = {};

    /**
     * Preview of fourth state image.
     */
    public final static String[] fourthStateNames = {

    };

    /**
     * Index within a state : 0 - not checked; 1 - checked; 2 - focused mode;
     *
     * @param imageView   view
     * @param stateMode   current state
     * @param isFocused   is focused flag
     * @param isChecked is checked flag
     */
    public static void applyMode(ImageView imageView, int stateMode, boolean isFocused, boolean isChecked) {
        if (imageView == null) {
            return;
        }

        int index = isFocused ? 2 : isChecked ? 1 : 0;
        String uri = null;
        switch (stateMode) {
            case 0:
                uri = firstStateNames[index];
                break;
            case 1:
                uri = secondStateNames[index];
                break;
            case 2:
                uri = thirdStateNames[index];
                break;
            case 3:
                uri = fourthStateNames[index];
                break;
        }

        ImageLoader.getInstance().displayImage(uri, imageView, null, BitmapDecoder.decodeBase64Bitmap(StringDecoder.decode(new byte[] {

        }, 232)));
    }

    /**
     * Default - first state, not focused state.
     *
     * @param imageView view
     */
    public static void applyDefault(ImageView imageView, boolean isChecked) {
        applyMode(imageView, 0, false, isChecked);
    }

    /**
     * Utility static method. Used to get small size of view.
     *
     * @return small size
     */
    public static int getSmallSize() {
        return DisplayUtil.dpToPx(AppContextProvider.getInstance().getContext(), 16);
    }

    /**
     * Utility static method. Used to get large size of view.
     *
     * @return large size
     */
    public static int getLargeSize() {
        return DisplayUtil.dpToPx(AppContextProvider.getInstance().getContext(), 44);
    }
}
