/*
 * Fills a page's script template with the ad's parameters.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

/** The script a smart page gets: the ad's template with its parameters put in for "%s". */
public class JsInjectUtil {
    public static String buildScript(Context context, String template, String params) {
        if (TextUtils.isEmpty(template)) {
            return "";
        }
        // replace swaps every "%s", not just the first; "f(%s)" with "1" gives "f(1)", and null
        // params fills the slots with nothing.
        return template.replace("%s", params == null ? "" : params);
    }
}
