package sdk.ads.core.ad.log;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import android.util.Log;

public class DevLogger {
    public static void error(String message) {
        Log.e("AdSdk", message);
    }
}
