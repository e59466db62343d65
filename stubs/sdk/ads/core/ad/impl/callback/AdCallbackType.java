package sdk.ads.core.ad.impl.callback;

import java.util.concurrent.Executor;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
public class AdCallbackType {
    /** Runs the ad's callback tasks on the calling thread. */
    public Executor getExecutor() {
        return Runnable::run;
    }
}
