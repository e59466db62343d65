/*
 * Turns the "ads" array of a response's data object into AdData items, in array order, and wraps
 * them in an AdResponse.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Makes an AdResponse of the data object of an ad request's answer. */
public class AdResponseManager {

    private static final AdResponseManager INSTANCE = new AdResponseManager();

    public static AdResponseManager getInstance() {
        return INSTANCE;
    }

    public AdResponse parseResponse(JSONObject data) {
        List<AdData> ads = new ArrayList<>();
        // A null data object, or an "ads" entry that is missing or not an array, gives an empty
        // list rather than an error. An element that is not an object is passed to AdData as null.
        JSONArray array = data == null ? null : data.optJSONArray("ads");
        for (int i = 0; array != null && i < array.length(); i++) {
            ads.add(new AdData(array.optJSONObject(i)));
        }
        return new AdResponse(ads);
    }
}
