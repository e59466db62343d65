package com.vivo.mobilead.unified.icon;

/** A float icon ad of the unified API; the game layer keeps them by id and drives them from native code. */
public class UnifiedVivoFloatIconAd {
}
