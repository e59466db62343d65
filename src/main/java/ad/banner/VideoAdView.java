/*
 * Video ad built on AdTemplateView. It holds an ImageItem, an int progress, a video view and icon
 * and image views. Every method except the constructor is native and overrides the base class.
 * VideoClickListener keeps an instance for its clicks.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.adsdk.ImageItem;

import ads.data.model.AdInfo;
import ad.view.AdTemplateView;

public class VideoAdView extends AdTemplateView {
   public ImageItem imageItem;

   /**
    * An int field, so it starts at 0 until assigned.
    */
   public int progress;
   public View videoView;
   public ImageView iconView;
   public ImageView imageView;

    static {
        iMoQqgVy.classes2Init0(9);
    }

    /**
     * Only forwards the context and AdInfo to the base class; the views and ImageItem start null.
     */
    public VideoAdView(@NonNull Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    @Override
    public native void OOO0O0OO();

    @Override
    public native void OOo0o(Bitmap bitmap);

    @Override
    public native void o0o0oO();

    @Override
    public native void oO0o0O(View contentView);

    @Override
    public native String ooOOO0O0();

    @Override
    public native boolean ooooooo();
}
