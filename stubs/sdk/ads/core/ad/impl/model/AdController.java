package sdk.ads.core.ad.impl.model;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import java.util.HashMap;
import java.util.Map;

public class AdController {
    public String objectId = "";
    public String adId = "";
    public String mediaExtra = "";
    public String networkRitId;
    public String description = "";
    public boolean cached;
    public boolean ready;
    public int platformId;
    public int videoDuration;
    public int styleId;
    public int interactionType;
    public final Map<String, Object> mediaExtras = new HashMap<>();

    public String getObjectId() {
        return objectId;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isCached() {
        return cached;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public Map<String, Object> getMediaExtras() {
        return mediaExtras;
    }

    public String getNetworkRitId() {
        return networkRitId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public boolean isReady() {
        return ready;
    }

    public String getDescription() {
        return description;
    }
}
