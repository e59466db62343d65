package ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.cache.ImageCache;
import ads.data.model.AdInfo;
import ads.data.model.AdViewHolder;
import ads.host.impl.Ad;
import ads.host.impl.AdHost;

/**
 * Ad view template; its view logic is implemented in native code.
 *
 * @see BaseAdView
 */
public abstract class AdTemplateView extends BaseAdView {

    static {
        iMoQqgVy.classes2Init0(676);
    }

    public AdTemplateView(@NonNull Context context, AdInfo adHost) {
        this(context, null, adHost);
    }

    public AdTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, AdInfo adHost) {
        this(context, attrs, 0, adHost);
    }

    public AdTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdInfo adHost) {
        super(context, attrs, defStyleAttr, adHost);
        if (ooooooo()) {
            ooOOoo0(null);
        }
    }

    public native void ooOO0oo(TextView titleView);

    public native void O0OOoo(String url, ImageCache.LoadCallback callback);

    public native int OOOOOOOO(Ad param);

    public native void O0Oooo(LinearLayout bannerLayout);

    @Override
    public native void ooOOoo0(AdHost adItem);

    public native ImageView O0O0O0OO(Context context, Bitmap bitmap);

    public native String oOO0OO();

    @Override
    public native void o0O0ooo(AdHost adHost, String debug);

    @Override
    public native void ooooO0O(AdHost adView);

    @Override
    public native void ooooO0O0(AdViewHolder newCallback);

}
