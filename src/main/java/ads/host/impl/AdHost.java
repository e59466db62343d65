package ads.host.impl;

/** Where an ad view is shown (the game's screen); the ad views and managers hand it to native code. */
public interface AdHost {
}
