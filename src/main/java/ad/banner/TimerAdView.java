/*
 * Countdown ad built on AdTemplateView. It holds a container, an ImageItem, a CountDownTimer, a
 * TextView for the countdown and an info layout. Every method except the constructor is native:
 * some take a TimerItem, an ImageItem with a Bitmap, or an AdHost with an ad id string.
 * CountdownTimer, ImageLoadCallback, SkipClickListener and TimerClickListener in this package are
 * each built with a TimerAdView.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.util.iMoQqgVy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdk.ImageItem;
import com.adschedule.TimerItem;

import ads.host.impl.AdHost;
import ads.data.model.AdInfo;
import ad.view.AdTemplateView;

public class TimerAdView extends AdTemplateView {
    
    public ViewGroup container;
    public ImageItem imageItem;
    /**
     * Declared as the platform CountDownTimer type, so it can hold this package's CountdownTimer.
     */
    public CountDownTimer countdownTimer;
    public TextView countdownText;
    public LinearLayout infoLayout;

    static {
        iMoQqgVy.classes2Init0(824);
    }
    
    /**
     * Passes the context and AdInfo to the base class and nothing more, so all five fields start
     * null.
     */
    public TimerAdView(Context context, AdInfo adInfo) {
        super(context, adInfo);
     }

    public final native void O0O0O0O0(TimerItem item);

    public final native void O0O0o0O0(ImageItem item, Bitmap bitmap);

    @Override
    public native void OOO0O0OO();

    @Override
    public native void OOo0o(Bitmap bitmap);

    @Override
    public native void o0O0ooo(AdHost ad, String adid);

    @Override
    public native void o0o0oO();

    public final native void o0ooo0o();

    @Override
    public native void oO0o0O(View contentView);

    @Override
    public native String ooOOO0O0();

    @Override
    public native boolean ooooooo();
}
