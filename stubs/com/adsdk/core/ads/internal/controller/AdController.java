package com.adsdk.core.ads.internal.controller;

/* Stand-in for the ad network SDK behind the splash ad (another maker's library, not served): called members only. */
import java.util.HashMap;
import java.util.Map;

/** One loaded ad, as the network describes it. */
public class AdController {
    public String adId = "";
    public String adName = "";
    public String imageUrl = "";
    public String imageKeys = "";
    public int type;
    public int typeId;
    public int code;
    public boolean skippable;
    public final Map<String, Object> extras = new HashMap<>();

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
}
