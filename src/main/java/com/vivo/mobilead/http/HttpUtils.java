/*
 * Static helpers for building and signing request URLs, with every string constant decoded at
 * runtime through StringDecoder or StringDecryptor. parseQuery splits a URL's query into a map,
 * and RequestSigner.sign computes a signature over the URL and those parameters. fetchUrl appends
 * that signature to the URL, requestAndStore puts it into the caller's map, and fetchWithQuery
 * returns it directly. fillTemplate fills placeholder tokens in a URL with click, geometry,
 * safe-area and link values. The remaining helpers encode text, read or copy streams, set an SSL
 * socket factory, flatten header-style maps and build JSON; many of them catch failures and return
 * an empty string or their unchanged input instead of throwing.
 */
package com.vivo.mobilead.http;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.SafeAreaInfo;
import com.vivo.mobilead.util.CloseUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class HttpUtils extends AbstractRequest2 {

    /**
     * Keeps only the first value of each list and drops entries with a null key; every list must
     * hold at least one element, because get(0) is called without a check.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> multiValueMap) {
        Map<String, String> singleValueMap = new HashMap<>();
        if (multiValueMap == null || multiValueMap.size() == 0) {
            return singleValueMap;
        }
        for (Map.Entry<String, List<String>> entry : multiValueMap.entrySet()) {
            if (entry.getKey() != null) {
                // 取第一个值作为单值
                singleValueMap.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return singleValueMap;
    }


    /**
     * Encodes with the platform default charset and Base64.NO_WRAP, so the output has no line
     * breaks; the bytes become a String again under a decoded charset name, and on any failure the
     * error is logged and an empty string returned.
     */
    public static String base64Encode(String data) {
        try {
            byte[] bytes = data.getBytes();
            byte[] encodedBytes = Base64.encode(bytes, Base64.NO_WRAP);
            return new String(encodedBytes, StringDecoder.decode(new byte[]{}, 169));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 65), StringDecryptor.decrypt2(new byte[]{}, 111), e);
            return "";
        }
    }


    /**
     * Form-encodes text with a charset name decoded at runtime; null text or an unsupported
     * charset is caught, logged and turned into an empty string, so callers never receive null.
     */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, StringDecryptor.decrypt2(new byte[]{}, 155));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 183), e);
            return "";
        }
    }


    /**
     * Returns its argument as it is.
     */
    public static String passThrough(String text) {

        return text;
    }


    /**
     * Signs the URL together with its URL-decoded query parameters and adds the signature as one
     * more query parameter through appendQueryParam; if signing, logging or appending fails, the
     * original URL is returned unmodified.
     */
    public static String fetchUrl(String url) {
        HashMap<String, String> queryMap = parseQuery(url, true);
        try {
            String token = RequestSigner.sign(StringDecryptor.decrypt2(new byte[]{}, 103), url, queryMap);
            try {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 155) + token);
                return appendQueryParam(url, StringDecryptor.decrypt2(new byte[]{}, 197), token);
            } catch (Exception e) {
                e.printStackTrace();
                return url;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return url;
        }
    }


    /**
     * Reads one map entry under a decoded name, splits it by a decoded separator, and splits each
     * later piece by a second separator; the first piece with exactly two tokens whose first token
     * equals a decoded name supplies the result, otherwise def is returned, including when the
     * entry is absent.
     */
    public static String findParameter(Map<String, String> map, String def) {
        String name = StringDecoder.decode(new byte[]{}, 127);
        String fieldValue = map.get(name);
        if (fieldValue != null) {
            String[] parts = fieldValue.split(StringDecryptor.decrypt2(new byte[]{}, 101));
            // the first part is skipped, the rest are key/value pairs
            for (int index = 1; index < parts.length; index++) {
                String pair = parts[index];
                String[] tokens = pair.trim().split(StringDecryptor.decrypt2(new byte[]{}, 155));
                if (tokens.length == 2 && tokens[0].equals(StringDecoder.decode(new byte[]{}, 154))) {
                    def = tokens[1];
                    break;
                }
            }
        }
        return def;
    }


    /**
     * Reads in 8 KB chunks until read returns -1 and returns every byte read, or an empty array
     * for an empty stream; the input stream is not closed here, so it stays with the caller.
     */
    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = input.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            byte[] byteArray = output.toByteArray();
            return byteArray != null ? output.toByteArray() : new byte[]{};
        } finally {
            output.flush();
        }
    }


    /**
     * Creates an SSLContext for a protocol name decoded at runtime and initialises it with nulls,
     * so the platform's default key managers, trust managers and SecureRandom are used, then
     * installs its socket factory on conn. Failures are only printed or ignored, leaving the
     * connection's previous factory in place.
     */
    public static void setDefaultSslSocketFactory(HttpsURLConnection conn) {
        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, 213));
            sslContext.init(null, null, null);
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e2) {
            e2.printStackTrace();
        } catch (Exception ignored) {
        }
    }


    /**
     * Copies in 1 KB chunks until end of input; the finally block flushes and closes output
     * whether the copy completes or throws, while input is left open for the caller.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int len = input.read(buffer, 0, buffer.length);
                if (len == -1) {
                    return;
                } else {
                    output.write(buffer, 0, len);
                }
            }
        } finally {
            if (output != null) {
                try {
                    output.flush();
                } catch (Exception ignored) {
                }
                CloseUtils.closeQuietly(output);
            }
        }
    }


    /**
     * Merges the query of addQuery into the query of url, where keys from addQuery overwrite equal
     * keys, and returns the signature over url and the merged map rather than a URL. Each query is
     * URL-decoded only if its own flag is set, and if signing fails the result is an empty string.
     */
    public static String fetchWithQuery(String url, boolean decodeExisting, String addQuery, boolean decodeNew) {
        String result = "";
        HashMap<String, String> originQuery = parseQuery(url, decodeExisting);
        HashMap<String, String> appendQuery = parseQuery(addQuery, decodeNew);
        try {
            if (originQuery != null && appendQuery != null) {
                originQuery.putAll(appendQuery);
            }
            // The URL passed to the signer still carries its own query, which is also present in
            // the merged map.
            result = RequestSigner.sign(StringDecryptor.decrypt2(new byte[]{}, 206), url, originQuery);
            try {
                LogUtil.debug(StringDecryptor.decrypt2(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 63) + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }


    /**
     * Computes a signature over url and map and writes it back into map under a decoded key, so
     * map must be mutable; if signing or the put fails, the error is printed and map is left
     * without the new entry.
     */
    public static void requestAndStore(String url, Map<String, String> map) {
        try {
            String token = RequestSigner.sign(StringDecryptor.decrypt2(new byte[]{}, 94), url, map);
            try {
                LogUtil.debug(StringDecryptor.decrypt2(new byte[]{}, 144), StringDecryptor.decrypt2(new byte[]{}, 167) + token);
                map.put(StringDecryptor.decrypt2(new byte[]{}, 28), token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Picks one of two joining separators depending on whether url already contains a decoded
     * marker, then appends key, a separator and the URL-encoded value; key itself is not encoded,
     * and a null url throws.
     */
    public static String appendQueryParam(String url, String key, String value) {
        if (url.contains(StringDecryptor.decrypt2(new byte[]{}, 125))) {
            url = url + StringDecryptor.decrypt2(new byte[]{}, 233) + key + StringDecryptor.decrypt2(new byte[]{}, 225) + urlEncode(value);
        } else {
            url = url + StringDecoder.decode(new byte[]{}, 86) + key + StringDecoder.decode(new byte[]{}, 136) + urlEncode(value);
        }
        return url;
    }


    /**
     * Returns a new map and never null: an empty or null url gives an empty map. If the string
     * contains a decoded delimiter, the part after it is taken as the query, otherwise the whole
     * string is. Each entry is split into key and value; a key without a value maps to an empty
     * string, and a later duplicate key overwrites an earlier one.
     */
    public static HashMap<String, String> parseQuery(String url, boolean decode) {
        String query = url;
        HashMap<String, String> valueMap = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return valueMap;
        }
        if (query.contains(StringDecoder.decode(new byte[]{}, 92))) {
            try {
                String[] parts = query.split(StringDecryptor.decrypt2(new byte[]{}, 236));
                // If the split yields fewer than two pieces, this index throws and the query
                // becomes empty; any text after a second delimiter is dropped.
                query = parts[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        }
        // A query without the decoded marker is not parsed; only an error is logged and the map is
        // returned empty.
        if (!TextUtils.isEmpty(query) && query.contains(StringDecoder.decode(new byte[]{}, 175))) {
            String[] entries = query.split(StringDecoder.decode(new byte[]{}, 140));
            for (String entry : entries) {
                String[] kv = entry.split(StringDecryptor.decrypt2(new byte[]{}, 29));
                if (kv.length > 1) {
                    if (TextUtils.isEmpty(kv[1])) {
                        kv[1] = "";
                    }
                    String value = kv[1];
                    // Decoding happens only on request; if it fails, the raw value is kept.
                    if (decode) {
                        try {
                            value = URLDecoder.decode(value, StringDecryptor.decrypt2(new byte[]{82, 82, 70, 88, 101, 107, 73, 61, 10}, 16));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    valueMap.put(kv[0], value);
                } else if (kv.length == 1) {
                    valueMap.put(kv[0], "");
                }
            }
        } else {
            LogUtil.error(StringDecryptor.decrypt2(new byte[]{}, 148), StringDecryptor.decrypt2(new byte[]{}, 189));
        }
        return valueMap;
    }


    /**
     * Replaces placeholder tokens in url with the given values; each replace runs only when a
     * decoded check token is present. Link values (click type, deep link, package, view, jump URL)
     * are URL-encoded and filled in only when clickType is 2, and a null one becomes an empty
     * string because urlEncode catches the error. Timestamp and orientation are URL-encoded, while
     * coordinates and sizes are inserted raw through String.valueOf, so 12.5f gives "12.5" and
     * 100f gives "100.0".
     */
    public static String fillTemplate(String url, long timestamp, int orientation, float downX, float downY, float upX,
                                      float upY, float width, float height, float relativeX, float relativeY,
                                      SafeAreaInfo safeAreaInfo, int clickType, String deepLinkUrl, String packageName,
                                      String deepLinkView, String jumpUrl, String dpSrRsp, String iconUrl,
                                      String sign, String extraParam) {
        String result = url;
        if (clickType == 2) {
            if (url.contains(StringDecoder.decode(new byte[]{}, 132))) {
                String encodedType = urlEncode(String.valueOf(clickType));
                result = url.replace(StringDecryptor.decrypt2(new byte[]{}, 162), encodedType);
            }
            if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 245))) {
                String encodedDeepLink = urlEncode(deepLinkUrl);
                result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 85), encodedDeepLink);
            }
            if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 66))) {
                String encodedPackage = urlEncode(packageName);
                result = result.replace(StringDecoder.decode(new byte[]{}, 187), encodedPackage);
            }
            if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 79))) {
                String encodedView = urlEncode(deepLinkView);
                result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 15), encodedView);
            }
            if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 227))) {
                String encodedJumpUrl = urlEncode(jumpUrl);
                result = result.replace(StringDecoder.decode(new byte[]{}, 91), encodedJumpUrl);
            }
        }
        // dpSrRsp and iconUrl are inserted without URL encoding, whatever the click type.
        if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 79))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 221), dpSrRsp);
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 131))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 137), iconUrl);
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 43))) {
            String encodedTimestamp = urlEncode(String.valueOf(timestamp));
            result = result.replace(StringDecoder.decode(new byte[]{}, 225), encodedTimestamp);
        }
        if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 80))) {
            String encodedOrientation = urlEncode(String.valueOf(orientation));
            result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 105), encodedOrientation);
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 76))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 235), String.valueOf(upX));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 220))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 159), String.valueOf(upY));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 117))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 166), String.valueOf(downX));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 128))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 39), String.valueOf(downY));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 237))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 27), String.valueOf(width));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 88))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 58), String.valueOf(height));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 188))) {
            result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 195), String.valueOf(relativeX));
        }
        if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 114))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 17), String.valueOf(relativeY));
        }
        // Without safeAreaInfo only one token is replaced, with the text "false"; any other
        // safe-area tokens are left as they are.
        if (safeAreaInfo != null) {
            if (result.contains(StringDecoder.decode(new byte[]{}, 7))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 104), Boolean.toString(safeAreaInfo.isInSafeArea()));
            }
            if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 9))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 170), String.valueOf(safeAreaInfo.getTop()));
            }
            if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 67))) {
                result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 129), String.valueOf(safeAreaInfo.getLeft()));
            }
            if (result.contains(StringDecoder.decode(new byte[]{}, 77))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 194), String.valueOf(safeAreaInfo.getBottom()));
            }
            if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 40))) {
                result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 254), String.valueOf(safeAreaInfo.getRight()));
            }
        } else if (result.contains(StringDecryptor.decrypt2(new byte[]{}, 244))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 170), Boolean.toString(false));
        }
        // sign and extraParam are filled in only when they are non-empty, otherwise their tokens
        // remain; extraParam is URL-encoded, sign is not.
        if (result.contains(StringDecoder.decode(new byte[]{}, 71)) && !TextUtils.isEmpty(sign)) {
            result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 100), sign);
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 201)) && !TextUtils.isEmpty(extraParam)) {
            String encodedExtra = urlEncode(extraParam);
            result = result.replace(StringDecryptor.decrypt2(new byte[]{}, 237), encodedExtra);
        }
        return result;
    }


    /**
     * Builds a JSON object from the entries whose key and value are both non-empty. A null or
     * empty map, or a failing put, gives an empty string rather than "{}", while a map whose
     * entries are all skipped gives "{}".
     */
    public static String mapToJson(HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        if (map == null || map.size() == 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        json.put(key, value);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return "";
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
