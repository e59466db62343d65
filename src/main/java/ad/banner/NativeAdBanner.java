package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ad.report.jni.NativeLogger;
import ads.data.model.AdInfo;
import ad.view.AdTemplateView;
import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * Banner ad view; its view logic is implemented in native code.
 */
public class NativeAdBanner extends AdTemplateView {

    public LinearLayout bannerLayout;
    public FrameLayout imageContainer;
    public FrameLayout closeContainer;
    public View contentView;
    public TextView titleView;

    static {
        iMoQqgVy.classes2Init0(250);
    }

    public NativeAdBanner(@NonNull Context context, AdInfo adHost) {
        super(context, adHost);

        NativeLogger.log(StringDecoder.decode(new byte[]{}, 161),
                StringDecryptor.decode(new byte[]{}, 84) + adHost);
    }

    @Override
    public native void OOO0O0OO();

    @Override
    public native boolean ooooooo();

    @Override
    public native String ooOOO0O0();

    @Override
    public native void oO0o0O(View adView);

    @Override
    public native void OOo0o(Bitmap imageBitmap);
}
