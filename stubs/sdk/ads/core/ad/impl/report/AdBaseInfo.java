package sdk.ads.core.ad.impl.report;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
public class AdBaseInfo {
}
