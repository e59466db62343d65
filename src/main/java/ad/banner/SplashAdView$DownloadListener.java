/*
 * Listener that receives download progress, completion, failure (with a code and message) and
 * app-installed events from an AdContainer. It acts for the SplashAdView and the TextView it was
 * built with. All four callbacks are native, and both references are fixed at construction.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.widget.TextView;

import ads.data.model.AdContainer;

public class SplashAdView$DownloadListener implements AdContainer.DownloadListener {
    public final SplashAdView owner;
    public final TextView textView;

    static {
        iMoQqgVy.classes2Init0(85);
    }

    @Override
    public native void downloadActive(int progress);

    @Override
    public native void downloadFinished();

    @Override
    public native void downloadFailed(int code, String msg);

    @Override
    public native void appInstalled();


    public SplashAdView$DownloadListener(SplashAdView v, TextView textView) {
        this.owner = v;
        this.textView = textView;
    }

}
