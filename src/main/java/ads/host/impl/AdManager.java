/*
 * Singleton map from a place name to its list of ads, plus a factory that wraps an Ad in an AdInfo
 * bound to the activity AdSession last saw resumed.
 */
package ads.host.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.data.model.AdContainer;
import ads.data.model.AdInfo;
import app.sdk.AdSession;

/** The game's ads by place; the native ad code fills it. */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private final Map<String, List<Ad>> adsByPlace = new HashMap<>();

    public static AdManager getInstance6() {
        return INSTANCE;
    }

    public List<Ad> findAdsByPlace(String place) {
        List<Ad> ads = adsByPlace.get(place);
        // An unknown place gives a fresh empty list, never null, and adding to that list leaves
        // the map unchanged.
        return ads != null ? ads : new ArrayList<Ad>();
    }

    /** The request for one ad, bound to the activity in front. */
    public AdContainer createRequestFor(Ad ad) {
        // The activity passed in is null when none is resumed or the resumed one was destroyed.
        return new AdInfo(AdSession.getInstance().getActivity(), ad);
    }
}
