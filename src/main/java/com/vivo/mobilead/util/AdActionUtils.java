/*
 * Two static checks: one picks the action code for an ad, and the other tells whether the server
 * sent button text.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdRatingInfo;

/**
 * What a click on an ad does, for its button's text: 1 open the installed app, 2 download the app,
 * 3 open the ad's page, 4 open its deep link or H5 page.
 */
public class AdActionUtils {
    public static int getActionType(Context context, AdData adData) {
        // App and store ads use the package from the rating info; a missing rating info counts as
        // not installed and gives 2.
        if (adData.isAppAd() || adData.isStoreAd()) {
            AdRatingInfo app = adData.getRatingInfo();
            return app != null && PackageUtils.isAppInstalled(context, app.getPackageName()) ? 1 : 2;
        }
        // Any other ad gets 4 when it has a jump target, else 3; for example, a page ad with no
        // jump target gets 3.
        return adData.hasJumpTarget() ? 4 : 3;
    }

    /** The server gave the button a text of its own. */
    public static boolean isButtonTextEnabled(AdInfo adInfo) {
        // A null info, or a null or empty text, gives false.
        return adInfo != null && !TextUtils.isEmpty(adInfo.getButtonText());
    }
}
