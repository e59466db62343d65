/*
 * Converts between a parameter map and a query-style string. buildQuery URL-encodes each key and
 * value, joins them with fixed strings in the map's iteration order, then URL-encodes the joined
 * text once more. parseQuery takes the text after a split point, cuts it into name/value pairs and
 * fills an insertion-ordered map. It returns null when a pair is malformed or a name repeats.
 */
package com.vivo.secboxsdk.utils;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public final class QueryCodec {
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        String key;
        String tmpKey;
        String tmpValue = null;

        // Key order comes from the map's own iteration, so a LinkedHashMap keeps the caller's
        // order and a HashMap does not.
        List<String> keys = new ArrayList<>(params.keySet());

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < keys.size(); i++) {
            tmpKey = keys.get(i);
            tmpValue = params.get(tmpKey);

            // Null or empty keys and values skip encoding and are appended as they are;
            // StringBuilder appends a null value as the text "null".
            if (!TextUtils.isEmpty(tmpKey)) {
                tmpKey = URLEncoder.encode(tmpKey, StringDecryptor.decrypt(new byte[]{}, 72));
            }
            if (!TextUtils.isEmpty(tmpValue)) {
                tmpValue = URLEncoder.encode(tmpValue, StringDecoder.decode(new byte[]{}, 242));
            }

            // The last pair gets no trailing separator and uses its own joining string, so n pairs
            // produce n-1 separators.
            if (i == keys.size() - 1) {
                stringBuilder.append(tmpKey);
                stringBuilder.append(StringDecryptor.decrypt(new byte[]{}, 220));
                stringBuilder.append(tmpValue);
            } else {
                stringBuilder.append(tmpKey);
                stringBuilder.append(StringDecryptor.decrypt(new byte[]{}, 221));
                stringBuilder.append(tmpValue);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 65));
            }
        }

        // The joined text is encoded a second time, so characters made by the first pass, such as
        // '%', are escaped again ('%' becomes "%25").
        key = URLEncoder.encode(stringBuilder.toString(), StringDecoder.decode(new byte[]{}, 173));

        return key;
    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new LinkedHashMap<>();
        // Null or empty input returns an empty map, not null.
        if (TextUtils.isEmpty(query)) {
            return result;
        }

        String queryStr = null;
        if (query.contains(StringDecryptor.decrypt(new byte[]{}, 76))) {
            // Only the text after the first split point is parsed. When the query has no match,
            // queryStr stays null and an empty map is returned.
            String[] tempString = query.split(StringDecryptor.decrypt(new byte[]{}, 95), 2);
            //解析到queryStr
            if (tempString != null && 2 == tempString.length) {
                queryStr = tempString[1];
            }
        }

        if (!TextUtils.isEmpty(queryStr)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(queryStr);
                scanner.useDelimiter(StringDecoder.decode(new byte[]{}, 226));
                while (scanner.hasNext()) {
                    // With a split limit of 2, param has one or two elements. A pair with several
                    // separators keeps the extra ones in its value, and a pair with none gets
                    // value "".
                    String[] param = scanner.next().split(StringDecryptor.decrypt(new byte[]{}, 99), 2);
                    if (param.length > 2) {
                        throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 234), -1000);
                    }

                    String name = param[0];
                    String value = "";
                    if (param.length != 1) {
                        value = param[1];
                    }

                    // A repeated name throws here. The catch below turns that into a null result
                    // for the whole query, not a map holding the first value.
                    if (result.containsKey(name)) {
                        throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 183), -1000);
                    }

                    result.put(name, value);
                }
            } catch (Exception e) {
                // Any failure, including the SecBoxCipherException thrown above, is logged and
                // gives null. The finally block still closes the scanner.
                SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 132),
                        StringDecryptor.decrypt(new byte[]{}, 62) + e.getMessage());
                return null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }

        return result;
    }
}
