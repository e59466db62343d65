package ad.view;

import android.support.util.iMoQqgVy;
import android.widget.TextView;

import ads.data.model.AdContainer;

/**
 * Download callback bound to an ad template view and a text view; handled natively.
 */
public class DownloadListener2 implements AdContainer.DownloadListener {

    public final AdTemplateView adTemplateView;
    public final TextView textView;

    static {
        iMoQqgVy.classes2Init0(104);
    }

    public DownloadListener2(AdTemplateView view, TextView button) {
        adTemplateView = view;
        textView = button;
    }

    @Override
    public native void downloadActive(int totalProgress);

    @Override
    public native void downloadFinished();

    @Override
    public native void downloadFailed(int reason, String url);

    @Override
    public native void appInstalled();

}
