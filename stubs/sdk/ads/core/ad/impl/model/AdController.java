package sdk.ads.core.ad.impl.model;

/* Stand-in for the ad network SDK behind the splash, reward video and GIF dialog ads (another maker's library, not served): called members only. */
import java.util.HashMap;
import java.util.Map;

/** One loaded ad, as the network describes it. */
public class AdController {
    public String objectId = "";
    public String adId = "";
    public String adName = "";
    public String imageUrl = "";
    public String imageKeys = "";
    public String mediaExtra = "";
    public String networkRitId;
    public String description = "";
    public boolean cached;
    public boolean ready;
    public boolean skippable;
    public int type;
    public int typeId;
    public int code;
    public int platformId;
    public int videoDuration;
    public int styleId;
    public int interactionType;
    public final Map<String, Object> extras = new HashMap<>();
    public final Map<String, Object> mediaExtras = new HashMap<>();

    public String getObjectId() {
        return objectId;
    }

    public String getAdId() {
        return adId;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getImageKeys() {
        return imageKeys;
    }

    public String getAdName() {
        return adName;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public int getCode() {
        return code;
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
