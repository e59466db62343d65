/*
 * An ad without ad info never counts as detail style, and neither does any show type other than 2.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Whether an app ad's card shows the app's details (show type 2). */
public class StyleUtils {
    public static boolean isDetailStyle(AdData adData) {
        return adData.getAdInfo() != null && adData.getAdInfo().getShowType() == 2;
    }
}
