/*
 * Decodes the model's image bytes, puts the result in a new ImageView attached to the model's
 * container, then marks the host's holder as shown. release() detaches that view again.
 */
package ad.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Puts the splash ad's image into the container that the show call gave. */
public class AdPipeline {
    public ImageView view;

    public void start(AdModel model, SplashAdPresenter host) {
        byte[] data = model.imageData;
        // BitmapFactory returns null for bytes it can't decode, so bad data gives an empty
        // ImageView rather than an exception.
        Bitmap image = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        view = new ImageView(model.container.getContext());
        view.setImageBitmap(image);
        model.container.addView(view);
        host.adHolder.shown = true;
    }

    public void release() {
        // The parent check lets release run when start never ran or when the view was already
        // removed.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
