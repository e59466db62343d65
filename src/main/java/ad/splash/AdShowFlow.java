/*
 * init binds a model and a presenter, start stamps the model's load start time, and release drops
 * both references. start does nothing before init or after release, because the model is null
 * then.
 */
package ad.splash;

/** One load run of the splash ad for a presenter. */
public class AdShowFlow {
    public AdModel model;
    public SplashAdPresenter presenter;

    public void init(AdModel model, SplashAdPresenter presenter) {
        this.model = model;
        this.presenter = presenter;
    }

    /** Starts loading: the model's load time is taken now. */
    public void start() {
        if (model != null) {
            model.loadStartTime = System.currentTimeMillis();
        }
    }

    public void release() {
        model = null;
        presenter = null;
    }
}
