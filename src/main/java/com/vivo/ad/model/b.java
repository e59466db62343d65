package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad data under the name the interstitial templates use; K() is its app. */
public class b extends AdData {
    public b(JSONObject json) {
        super(json);
    }

    public AppInfo K() {
        return getAppInfo();
    }
}
