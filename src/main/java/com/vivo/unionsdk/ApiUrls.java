/*
 * Builds every endpoint once, when the class loads, by appending a fixed path to the configured
 * base. The cookie domain is the base itself, and encode prepares single values for cookies or
 * query strings.
 */
package com.vivo.unionsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.config.model2.AppSettings;

/** The channel's server URLs. The server comes from the setting {@code union_server_url} (app_settings.properties). */
public class ApiUrls {
    /**
     * Read when the class first loads. If getSetting yields null, string concatenation makes every
     * URL below begin with "null".
     */
    public static final String BASE_URL = AppSettings.getInstance().getSetting("union_server_url");
    public static final String COOKIE_DOMAIN = BASE_URL;
    public static final String CONFIG_URL = BASE_URL + "/config/query";
    public static final String payReportUrl = BASE_URL + "/pay/report";
    public static final String MISS_ORDER_QUERY_URL = BASE_URL + "/order/missed";
    public static final String ORDER_REPORT_URL = BASE_URL + "/order/complete";
    public static final String CHANNEL_URL = BASE_URL + "/channel/query";

    /** A value URL-encoded (UTF-8) for a cookie or a query; null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
