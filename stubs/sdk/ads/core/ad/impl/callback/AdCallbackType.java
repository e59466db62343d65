package sdk.ads.core.ad.impl.callback;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import java.util.concurrent.Executor;

public class AdCallbackType {
    /** Runs the ad's callback tasks on the calling thread. */
    public Executor getExecutor() {
        return Runnable::run;
    }
}
