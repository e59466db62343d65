/*
 * Abstract base for one ad request. It keeps the Ad it was created for and a mutable map of string
 * extras, and leaves the ad's texts and media view to subclasses. The nested interfaces describe
 * download progress and three marker types that have no methods.
 */
package ads.data.model;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ads.host.impl.Ad;

/** One ad's request and its material (title, text, button, media view); the subclass reads the material. */
public abstract class AdContainer {

    private final Ad ad;
    /**
     * getExtras returns this map itself, so callers add entries to and read entries from the same
     * map.
     */
    private final Map<String, String> extras = new HashMap<>();

    /**
     * The context is accepted but not kept; only the Ad is stored.
     */
    public AdContainer(Context context, Ad ad) {
        this.ad = ad;
    }

    public Ad getADParam() {
        return ad;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public abstract String getButtonText();

    public abstract String getDesc();

    public abstract View getMediaView();

    public abstract String getTitle();

    /** Progress of the app an ad downloads. */
    public interface DownloadListener {

        void downloadActive(int totalProgress);

        void downloadFinished();

        void downloadFailed(int reason, String url);

        void appInstalled();
    }

    public interface ExpressAdRegisterCallback {
    }

    public interface InteractionListener {
    }

    public interface ViewHolder {
    }
}
