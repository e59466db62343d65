/*
 * Static helpers with no state of their own; the request signature comes from RequestSigner using
 * SdkEnvironment's context.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.cookie.RequestSigner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Builds and reads the URLs and parameters of the channel's requests. */
public class UrlHelpers {
    /** The name of the signature parameter that a POST carries. */
    public static final String SIGN_PARAM = "s";

    public static String appendParams(String url, Map<String, String> params) {
        // With nothing to add, the URL comes back unchanged, null included.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Existing query parameters stay. Each pair is encoded and added in the map's
            // iteration order, with a null value sent as an empty one.
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }

    /** Adds what every account request carries: the app's package and version and the device model. */
    public static void appendAccountGeneralParams(Activity activity, HashMap<String, String> params) {
        // Any existing entries under these three keys are overwritten.
        params.put("pkgName", activity.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(activity));
        params.put("model", Device.getProductName());
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        // The cut falls at whichever of '?' or '#' comes first, so "a?b#c" and "a#b?c" both give
        // "a".
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** The signature parameter {name, value} for a POST's parameters. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        // The signature is computed from params as they stand at this call, so add every other
        // parameter first.
        return new String[] {SIGN_PARAM, RequestSigner.buildSignedParams(SdkEnvironment.getContext(), params)};
    }

    public static Map<String, Object> getUriQueryMap(String url) {
        // Insertion order keeps the query's order; a repeated name keeps only its first value,
        // decoded.
        Map<String, Object> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        // Uri.getQueryParameterNames throws for opaque URIs, so the URL must be hierarchical.
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
