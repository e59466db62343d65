/*
 * Sends the three show-phase events of a reward ad to AdEventDispatcher under fixed event ids:
 * start, error with a code, and result.
 */
package sdk.reward.ad.view;

import sdk.ad.info.AdBaseInfo;
import sdk.ads.core.ad.impl.report.AdEventDispatcher;

public class AdReporter {

    public static void reportShowStart(AdBaseInfo adBaseInfo) {
        AdEventDispatcher.report(1401000, adBaseInfo);
    }

    public static void reportShowError(AdBaseInfo adBaseInfo, int i) {
        AdEventDispatcher.reportCode(1401001, adBaseInfo, i);
    }

    public static void reportShowResult(AdBaseInfo adBaseInfo, boolean z, boolean z2) {
        // Each flag is sent as 2 for true and 1 for false, so cached=true and tagged=false send 2
        // and 1.
        AdEventDispatcher.reportDetail(1401002, adBaseInfo, z ? 2 : 1, z2 ? 2 : 1, null);
    }
}
