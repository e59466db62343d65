package ad.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ads.data.model.AdInfo;
import ads.data.model.AdViewHolder;
import ads.host.impl.Ad;
import ads.host.impl.AdHost;

/**
 * Base ad view; most of its behaviour is implemented in native code.
 */
public abstract class BaseAdView extends FrameLayout implements AdViewListener {

    public Ad ad;
    public AdInfo info;
    public CloseListener closeListener;
    public Animator animator;
    public AdViewHolder.Presenter presenter;
    public boolean shown;
    public Bitmap bitmap;
    public List<Ad> adParams;
    public List<AdInfo> adItems;

    public List<View> childViews = new ArrayList<>();

    static {
        iMoQqgVy.classes2Init0(867);
    }

    public BaseAdView(@NonNull Context context, AdInfo adHost) {
        this(context, null, adHost);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdInfo adHost) {
        this(context, attrs, 0, adHost);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdInfo adHost) {
        super(context, attrs, defStyleAttr);
        info = adHost;
        if (adHost != null && adHost.getADParam() != null) {
            info = adHost;
            ad = adHost.getADParam();
            OOO0O0OO();
        }
    }

    public abstract void OOO0O0OO();

    public abstract void ooOOoo0(AdHost host);

    public abstract void OOo0o(Bitmap bitmap);

    public abstract boolean ooooooo();

    public abstract void o0O0ooo(AdHost host, String debug);

    public abstract void oO0o0O(View adView);

    public abstract void ooooO0O(AdHost host);

    public abstract void ooooO0O0(AdViewHolder holder);

    public abstract String ooOOO0O0();

    public native void OO0o0oo(int state);

    @Override
    public native void OOOoO0(CloseListener listener);

    @Override
    public native void o0o0o0o(AdHost adItem);

    @Override
    public native void o0o0oO();

    @Override
    public native void onDetachedFromWindow();

    @Override
    public native void onClick();

    public native boolean ooooO0();
}
