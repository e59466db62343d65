package app.sdk.ads.core.cache.event;

/** The ad that an event is about. */
public class AdBaseInfo {
}
