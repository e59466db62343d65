package com.vivo.mobilead.unified.banner;

/** A banner ad of the unified API; the game layer keeps them by id and drives them from native code. */
public class UnifiedVivoBannerAd {
}
