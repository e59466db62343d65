package ad.splash;

import com.adsdk.core.ads.internal.manager.AdManager;

/** One load-and-show run of the splash ad for a presenter. */
public class AdShowFlow {
    public AdModel model;
    public SplashAdPresenter presenter;
    public boolean started;

    public void init(AdModel model, SplashAdPresenter presenter) {
        this.model = model;
        this.presenter = presenter;
    }

    /** Starts loading: the model's load time is taken now. */
    public void start() {
        if (model != null) {
            model.loadStartTime = System.currentTimeMillis();
            started = true;
        }
    }

    public void release() {
        if (model != null && !started) {
            AdManager.getInstance().removeAd(model.adKey);
        }
        model = null;
        presenter = null;
    }
}
