/*
 * ImageView subclass with only the context constructor, adding no behavior.
 */
package sdk.ad.gif;

import android.content.Context;
import android.widget.ImageView;

/**
 * GIF视图
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

}
