/*
 * Selects how showAdInternal presents the ad; only PAGE opens the reward page.
 */
package sdk.reward.ad.view;

public enum RewardShowMode {
    MEDIA,
    PAGE
}
