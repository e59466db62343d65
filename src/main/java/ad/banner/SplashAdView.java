/*
 * Splash ad view built on AdTemplateView whose setup, image placement, text binding and template
 * callbacks are all native. The Java code holds the layout, title, container and bitmap fields.
 * Its static helpers read the inherited info and ad fields and read or replace the bitmap for use
 * by the listener classes and native code.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.view.AdTemplateView;
import ads.data.model.AdInfo;
import ads.host.impl.Ad;
import ads.host.impl.AdHost;
import app.crypto.StringDecoder;

import androidx.annotation.NonNull;

import com.adsdk.ImageItem;

public class SplashAdView extends AdTemplateView {

    /**
     * Mutable static shared by every SplashAdView instance, starting at 100. A change made through
     * one view is seen by all of them.
     */
    public static int maxPercent = 100;
    public ImageItem adInfo;
    public RelativeLayout rootLayout;
    public LinearLayout buttonLayout;
    public TextView titleView;
    public ViewGroup container;
    public Bitmap bitmap;

    static {
        iMoQqgVy.classes2Init0(147);
        // The decoded result is discarded, so this line matters only if StringDecoder.decode does
        // more than return a string.
        StringDecoder.decode(new byte[]{}, 167);
    }

    public SplashAdView(@NonNull Context context, AdInfo info) {
        super(context, info);
    }

    /**
     * getInfo, infoOf, readInfo and currentInfo all return the same inherited info field. getAd
     * and adOf likewise both return the inherited ad field.
     */
    public static AdInfo getInfo(SplashAdView view) {
        return view.info;
    }

    public static Ad getAd(SplashAdView view) {
        return view.ad;
    }

    /**
     * Stores the bitmap and returns it, so the call can sit inside an expression. getBitmap reads
     * back the same field.
     */
    public static Bitmap setBitmap(SplashAdView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }

    public static Ad adOf(SplashAdView view) {
        return view.ad;
    }

    public static AdInfo infoOf(SplashAdView view) {
        return view.info;
    }

    public static AdInfo readInfo(SplashAdView view) {
        return view.info;
    }

    public static Bitmap getBitmap(SplashAdView view) {
        return view.bitmap;
    }

    public static AdInfo currentInfo(SplashAdView view) {
        return view.info;
    }

    public final native void oO0OOo0(FrameLayout layout, Bitmap bitmap);

    @Override
    public native void o0O0ooo(AdHost host, String place);

    @Override
    public native void oO0o0O(View view);

    @Override
    public native String ooOOO0O0();

    @Override
    public native void ooOO0oo(TextView textView);

    @Override
    public native void OOo0o(Bitmap bitmap);

    @Override
    public native void o0o0oO();

    @Override
    public native boolean ooooooo();

    @Override
    public native void OOO0O0OO();
}
