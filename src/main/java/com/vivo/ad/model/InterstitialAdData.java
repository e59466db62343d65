/*
 * Passes its JSON object straight to the AdData constructor and adds nothing else.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad data the interstitial templates bind. */
public class InterstitialAdData extends AdData {
    public InterstitialAdData(JSONObject json) {
        super(json);
    }
}
