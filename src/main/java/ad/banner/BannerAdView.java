/*
 * Banner ad view built on AdTemplateView that sends clicks on text views to one of three final
 * native handlers. It picks the handler by comparing the clicked view's visible text with six
 * strings produced by StringDecryptor and StringDecoder. Image binding, layout building and the
 * other template callbacks are native overrides, so the Java side holds only the layout and image
 * fields and the dispatch logic.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.view.AdTemplateView;
import ads.data.model.AdInfo;
import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import androidx.annotation.NonNull;

import com.adsdk.ImageItem;

public class BannerAdView extends AdTemplateView {

    public ImageItem adInfo;
    public FrameLayout rootLayout;
    public LinearLayout contentLayout;

    static {
        iMoQqgVy.classes2Init0(436);
    }

    // Dispatches the click by the text shown on the clicked view
    private void handleClick(View view) {
        // The cast means the clicked view must be a TextView. Any other view throws
        // ClassCastException before a handler runs.
        String text = ((TextView) view).getText().toString();
        // The pairs are tested in order and the first match wins. Text that matches none of the
        // six strings falls through without calling any handler.
        if (!StringDecryptor.decrypt2(new byte[]{}, 20).equals(text)
                && !StringDecryptor.decrypt2(new byte[]{}, 149).equals(text)) {
            if (!StringDecoder.decode(new byte[]{}, 252).equals(text)
                    && !StringDecoder.decode(new byte[]{}, 206).equals(text)) {
                if (StringDecryptor.decrypt2(new byte[]{}, 215).equals(text)
                        || StringDecryptor.decrypt2(new byte[]{}, 120).equals(text)) {
                    ooooooO(view);
                }
            } else {
                o0ooOOo(view);
            }
        } else {
            o0ooo0o(view);
        }
    }

    public BannerAdView(@NonNull Context context, @NonNull AdInfo info) {
        super(context, info);
    }

    /**
     * Public entry point for click routing. It only forwards the view to handleClick, so the
     * TextView rule above applies to every caller.
     */
    public void onViewClicked(View view) {
        handleClick(view);
    }

    public final native void ooooooO(View view);

    public final native void o0ooOOo(View view);

    public final native void o0ooo0o(View view);

    @Override
    public native void OOo0o(Bitmap bitmap);

    @Override
    public native boolean ooooooo();

    @Override
    public native void oO0o0O(View view);

    public native void oo0oOO(LinearLayout layout);

    @Override
    public native void OOO0O0OO();

    @Override
    public native String ooOOO0O0();
}
