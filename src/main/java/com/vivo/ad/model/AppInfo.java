/*
 * Adds getAppPackage, which reads the same "packageName" key as getPackageName, to the JSON
 * wrapper it extends.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The advertised app under the name that the web pages use. */
public class AppInfo extends AdRatingInfo {

    public AppInfo(JSONObject json) {
        super(json);
    }

    public String getAppPackage() {
        return getPackageName();
    }
}
