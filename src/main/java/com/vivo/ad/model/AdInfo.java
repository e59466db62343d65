/*
 * Reads one ad's display settings from JSON through lenient getters: a missing key yields 0, an
 * empty string or false, and a null object acts as empty. Flags stored as numbers count as true
 * only when they equal 1. The list getters build fresh wrappers on every call and never return
 * null.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The settings of one ad: type, materials, timings of its video and exposure. */
public class AdInfo {

    private final JSONObject json;

    public AdInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public int getAdType() {
        return json.optInt("adType");
    }

    public int getSubType() {
        return json.optInt("subType");
    }

    public int getShowType() {
        return json.optInt("showType");
    }

    public String getButtonText() {
        return json.optString("buttonText");
    }

    public int getFlags() {
        return json.optInt("flags");
    }

    public int getExposureCount() {
        return json.optInt("exposureCount");
    }

    public boolean ignoresExposureLimit() {
        return json.optInt("ignoreExposureLimit") == 1;
    }

    public long getExposureDelay() {
        // optLong, unlike the int getters, keeps values beyond the int range.
        return json.optLong("exposureDelay");
    }

    public int getCheckInterval() {
        return json.optInt("checkInterval");
    }

    public int getCloseDelay() {
        return json.optInt("closeDelay");
    }

    public int getEndCardDelay() {
        return json.optInt("endCardDelay");
    }

    public int getPlayThreshold() {
        return json.optInt("playThreshold");
    }

    public int getRewardTime() {
        return json.optInt("rewardTime");
    }

    /** In seconds. */
    public int getVideoDuration() {
        return json.optInt("videoDuration");
    }

    public int getMaxDuration() {
        return json.optInt("maxDuration");
    }

    public int getVideoMode() {
        return json.optInt("videoMode");
    }

    public boolean isMute() {
        return json.optInt("mute") == 1;
    }

    public boolean isShowMuteButton() {
        return json.optInt("showMuteButton") == 1;
    }

    public boolean isCookieAccessEnabled() {
        return json.optInt("cookieAccess") == 1;
    }

    public String getSpeedupConfig() {
        // Returned as raw text from the speedup key, with no parsing.
        return json.optString("speedup");
    }

    public int getRetainType() {
        return json.optInt("retainType");
    }

    public String getRetainConfig() {
        return json.optString("retainConfig");
    }

    public int getRetainStyle() {
        return json.optInt("retainStyle");
    }

    /** The steps of the dialog that keeps a viewer on a rewarded video. */
    public List<AdPlayItem> getRetainItems() {
        List<AdPlayItem> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("retainItems");
        // A missing array gives an empty list; an element that is not an object becomes an
        // AdPlayItem over an empty object, whose countdown reads 0.
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new AdPlayItem(array.optJSONObject(i)));
        }
        return items;
    }

    public List<AdMaterial> getMaterials() {
        List<AdMaterial> materials = new ArrayList<>();
        JSONArray array = json.optJSONArray("materials");
        // A missing materials array gives an empty list, and each element gets its own new
        // AdMaterial.
        for (int i = 0; array != null && i < array.length(); i++) {
            materials.add(new AdMaterial(array.optJSONObject(i)));
        }
        return materials;
    }
}
