/*
 * Four callbacks with no arguments, so implementers learn only which event fired.
 */
package com.vivo.mobilead.unified.reward;

/** What a reward video ad tells the app. */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
