package com.adsdk.core.ads.internal.config;

/* Stand-in for the ad network SDK behind the splash ad (another maker's library, not served): called members only. */
import com.adsdk.core.ads.internal.type.AdType;

import java.util.EnumSet;
import java.util.Set;

public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private final Set<AdType> registered = EnumSet.noneOf(AdType.class);

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AdType type) {
        registered.add(type);
    }
}
