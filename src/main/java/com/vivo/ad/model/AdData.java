/*
 * Wraps one ad's JSON and reads most fields on demand through opt getters, which give 0 or an
 * empty string when a key is absent. The float layers and the ad id are read once in the
 * constructor; setAdId can then replace the id while the JSON keeps its own. Nested objects are
 * wrapped in new model objects on every call, and the result is null only when their key is
 * absent. The click, exposure and show times are state that callers set while the ad is shown.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/** One ad as the ad server sends it (an element of the response's list), with the state of its showing. */
public class AdData {

    /** Ad styles: the ad installs an app, opens the app store or a light app. */
    public static final int STYLE_APP = 2;
    public static final int STYLE_STORE = 5;
    public static final int STYLE_LIGHT_APP = 8;

    private final JSONObject json;
    /**
     * Keys are the floatLayers object's keys parsed as integers, in the JSON's key order; each
     * list holds that key's items.
     */
    private final LinkedHashMap<Integer, LinkedList<AdItem>> floatLayers = new LinkedHashMap<>();
    private String adId;
    private boolean clicked;
    private long exposureTime;
    private long showTime;

    public AdData(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        // Read once here; optString gives an empty string when the key is absent.
        adId = this.json.optString("adId");
        JSONObject layers = this.json.optJSONObject("floatLayers");
        if (layers != null) {
            for (Iterator<String> keys = layers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                LinkedList<AdItem> queue = new LinkedList<>();
                JSONArray items = layers.optJSONArray(key);
                // A key whose value is not an array gets an empty queue; an element that is not an
                // object becomes an AdItem over an empty object.
                for (int i = 0; items != null && i < items.length(); i++) {
                    queue.add(new AdItem(items.optJSONObject(i)));
                }
                // Integer.valueOf throws NumberFormatException for a non-numeric key, so such a
                // response makes construction fail.
                floatLayers.put(Integer.valueOf(key), queue);
            }
        }
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return json.optInt("adType");
    }

    public int getAdStyle() {
        return json.optInt("adStyle");
    }

    public String getPositionId() {
        return json.optString("positionId");
    }

    public String getRequestId() {
        return json.optString("requestId");
    }

    public String getToken() {
        return json.optString("token");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public String getBackgroundUrl() {
        return json.optString("backgroundUrl");
    }

    public String getEndCardUrl() {
        return json.optString("endCardUrl");
    }

    public String getSmartH5Url() {
        return json.optString("smartH5Url");
    }

    public boolean getExtraInfo() {
        // Only the value 1 counts as true.
        return json.optInt("extraInfo") == 1;
    }

    public boolean getWebClientParam() {
        // Reports the same flag as getExtraInfo.
        return getExtraInfo();
    }

    /** True for an ad that came with a server response, false for one read back from a cache. */
    public boolean isLoadFromNetwork() {
        // Any value other than 1, including an absent key, counts as a network load.
        return json.optInt("cached") != 1;
    }

    public AdInfo getAdInfo() {
        // has is true even when the value is not an object; optJSONObject then gives null, and
        // AdInfo uses an empty object instead.
        return json.has("adInfo") ? new AdInfo(json.optJSONObject("adInfo")) : null;
    }

    public AdMaterial getMaterial() {
        return json.has("material") ? new AdMaterial(json.optJSONObject("material")) : null;
    }

    public AdMaterial getAdMaterial() {
        return getMaterial();
    }

    public AdIcon getAdIcon() {
        return json.has("icon") ? new AdIcon(json.optJSONObject("icon")) : null;
    }

    public AdIcon getVideo() {
        // The video is wrapped in AdIcon, which reads url, videoUrl and size in the same way.
        return json.has("video") ? new AdIcon(json.optJSONObject("video")) : null;
    }

    public AppInfo getAppInfo() {
        return json.has("appInfo") ? new AppInfo(json.optJSONObject("appInfo")) : null;
    }

    public AdRatingInfo getRatingInfo() {
        // AppInfo is assignable to AdRatingInfo, so the same app-info wrapper doubles as the
        // rating info.
        return getAppInfo();
    }

    public DeepLinkInfo getDeepLinkInfo() {
        return json.has("deepLink") ? new DeepLinkInfo(json.optJSONObject("deepLink")) : null;
    }

    public AdInteractionInfo getInteractionInfo() {
        return json.has("interaction") ? new AdInteractionInfo(json.optJSONObject("interaction")) : null;
    }

    public AdInteractionInfo getCloseInteractionInfo() {
        return json.has("closeInteraction") ? new AdInteractionInfo(json.optJSONObject("closeInteraction")) : null;
    }

    public AdConfig getAdConfig() {
        return json.has("config") ? new AdConfig(json.optJSONObject("config")) : null;
    }

    public WebInfo getWebInfo() {
        return json.has("web") ? new WebInfo(json.optJSONObject("web")) : null;
    }

    public WebInfo getInteractInfo() {
        // Reads the interactWeb key, which is separate from the web key used by getWebInfo.
        return json.has("interactWeb") ? new WebInfo(json.optJSONObject("interactWeb")) : null;
    }

    public LinkedHashMap<Integer, LinkedList<AdItem>> getFloatLayers() {
        // The live map is returned, so changes a caller makes affect this ad.
        return floatLayers;
    }

    public boolean isAppAd() {
        return getAdStyle() == STYLE_APP;
    }

    public boolean isStoreAd() {
        return getAdStyle() == STYLE_STORE;
    }

    public boolean isLightAppAd() {
        return getAdStyle() == STYLE_LIGHT_APP;
    }

    /** True when the ad has a deep link or a page to open. */
    public boolean hasJumpTarget() {
        DeepLinkInfo deepLink = getDeepLinkInfo();
        // && binds tighter than ||, so the result is true with a non-empty deep-link URL, or with
        // a non-empty smart H5 URL alone.
        return deepLink != null && !TextUtils.isEmpty(deepLink.getUrl()) || !TextUtils.isEmpty(getSmartH5Url());
    }

    public void markClicked() {
        clicked = true;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
