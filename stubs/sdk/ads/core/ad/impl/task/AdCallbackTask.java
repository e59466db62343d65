package sdk.ads.core.ad.impl.task;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
public class AdCallbackTask<T> implements Runnable {
    public AdCallbackTask(AdViewCallback owner) {
    }

    @Override
    public void run() {
    }
}
