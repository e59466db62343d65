/*
 * Produces a hex digest that signs an HTTP request. sign joins the upper-cased method, the URL
 * path and a canonical parameter string. buildQueryString builds that string by URL-encoding the
 * values, sorting the entries by key and appending a fixed suffix.
 */
package com.vivo.mobilead.http;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class RequestSigner {

    // Hashes the upper-cased method, the URL path and the sorted parameter string, separated by carriage returns.
    public static String sign(String method, String baseUrl, Map<String, String> queryParams) throws Exception {
        // For an unparsable baseUrl, new URL throws MalformedURLException, which propagates to the
        // caller; only the path of the URL is used, never its query part.
        URL url = new URL(baseUrl);
        String _request = StringDecryptor.decrypt2(new byte[]{}, 44) + url.getPath();
        LogUtil.log(StringDecoder.decode(new byte[]{}, 132), _request);
        StringBuilder sb = new StringBuilder();
        sb.append(method.toUpperCase()).append("\r");
        sb.append(url.getPath()).append("\r");

        sb.append(buildQueryString(queryParams));

        return HexDigestUtils.digestHex(sb.toString());
    }

    private static String buildQueryString(Map<String, String> queryParams) throws Exception {
        // A TreeMap orders keys in natural String order, so the signature does not depend on the
        // iteration order of the caller's map.
        SortedMap encodedParams = new TreeMap();
        StringBuilder queryBuilder = new StringBuilder();

        try {
            for (Map.Entry entry : queryParams.entrySet()) {
                // Empty or null values skip URL-encoding and are stored unchanged; all other
                // values are encoded with the charset named by the decoded string.
                String encodedValue = TextUtils.isEmpty((CharSequence) entry.getValue()) ?
                        (String) entry.getValue() :
                        URLEncoder.encode((String) entry.getValue(), StringDecoder.decode(new byte[]{}, 207));
                encodedParams.put(entry.getKey(), encodedValue);
            }

            for (Map.Entry entry : (Set<Map.Entry>) encodedParams.entrySet()) {
                // The separator goes only between pairs, never before the first one, so an empty
                // map yields just the suffix.
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(StringDecryptor.decrypt2(new byte[]{}, 30));
                }

                queryBuilder.append((String) entry.getKey());
                queryBuilder.append(StringDecoder.decode(new byte[]{}, 52));
                queryBuilder.append((String) entry.getValue());
            }

            return queryBuilder.append(StringDecryptor.decrypt2(new byte[]{}, 75))
                    .append(StringDecoder.decode(new byte[]{}, 137))
                    .append(StringDecryptor.decrypt2(new byte[]{}, 227))
                    .append(StringDecryptor.decrypt2(new byte[]{}, 191))
                    .toString();
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
    }
}
