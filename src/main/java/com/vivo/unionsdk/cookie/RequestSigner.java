/*
 * Builds a signature string from a map of request parameters. Keys are discarded and every value
 * is URL-decoded, sorted, and joined with a fixed separator placed before each item. The joined
 * text then has its four-byte sequences stripped and is hashed with Wave.waveStringNet, and the
 * resulting long is URL-encoded after a fixed prefix. Sorting makes the result independent of
 * HashMap iteration order, and decoding happens before sorting, so order follows the decoded text.
 * Every failure path logs or prints and returns an empty string instead of throwing, so callers
 * must treat an empty result as failure.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static app.crypto.StringDecoder.decode;
import static app.crypto.StringDecryptor.decrypt;

public class RequestSigner {
    /**
     * A null map logs and yields an empty string. An empty map also yields an empty string,
     * because signSortedValues skips an empty list.
     */
    public static String buildSignedParams(Context context, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            LOG.e(decode(new byte[]{}, 196), decrypt(new byte[]{}, 28), new Throwable());
            return "";
        }
        return signSortedValues(context, collectValues(hashMap, true));
    }

    /**
     * Null values become empty strings so they still take a slot in the sorted list, and duplicate
     * values are all kept. If decoding throws, for example on a malformed percent escape, the
     * undecoded value is kept. URLDecoder also turns "+" into a space, so "a+b" becomes "a b".
     */
    private static ArrayList<String> collectValues(HashMap<String, String> hashMap, boolean isDecode) {
        ArrayList<String> arrayList = new ArrayList();
        if (hashMap != null && !hashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = (String) entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (isDecode) {
                    try {
                        value = URLDecoder.decode(value, decode(new byte[]{}, 132));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }

    private static String signSortedValues(Context context, ArrayList<String> arrayList) {
        String signStr = "";
        if (arrayList != null && arrayList.size() > 0) {
            // A null comparator means natural String order by UTF-16 code unit, so "b", "a", "A"
            // sort to "A", "a", "b". The list is a fresh one from collectValues, so sorting it in
            // place affects no caller.
            Collections.sort(arrayList, null);
            Object[] objects = new Object[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                objects[i] = arrayList.get(i);
            }
            signStr = signValues(context, objects);
        }
        return signStr;
    }

    /**
     * Context is only checked for null here and does not feed into the signature.
     */
    private static String signValues(Context context, Object... objArr) {
        if (context == null || objArr == null) {
            LOG.e(decrypt(new byte[]{}, 92), decode(new byte[]{}, 217));
            return "";
        }
        try {
            StringBuffer sb = new StringBuffer();
            for (Object item : objArr) {
                if (item == null) {
                    item = "";
                }
                // The separator goes before every item, including the first, so values x and y
                // produce separator+x+separator+y.
                sb.append(decode(new byte[]{}, 23));
                sb.append(item.toString());
            }
            // Four-byte sequences are removed before hashing, so the hash covers only the
            // remaining bytes.
            long sign = Wave.waveStringNet(stripSupplementaryChars(sb.toString()));

            // The long is appended in decimal to a fixed prefix, keeping a minus sign if negative,
            // and the whole string is then URL-encoded.
            return URLEncoder.encode(decode(new byte[]{}, 203) + sign, decode(new byte[]{}, 231));
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Encodes with a named charset, drops each complete four-byte run and decodes what is left
     * with another named charset. On failure it logs and returns an empty string, which signValues
     * then hashes as if the input were empty.
     */
    private static String stripSupplementaryChars(String str) {
        try {
            List<Byte> bytes = new ArrayList();
            byte[] encoded = str.getBytes(decode(new byte[]{}, 34));
            int length = encoded.length;
            for (int i = 0; i < length; i++) {
                byte c = encoded[i];
                // Skip complete four-byte sequences (lead byte 11110xxx)
                if ((c & 248) == 240 && length - i >= 4) {
                    // A lead byte with fewer than four bytes left is kept as an ordinary byte. For
                    // bytes 41 F0 9F 98 80 42, i=1 matches and jumps to 4, the loop moves on to 5,
                    // and the output is 41 42.
                    i += 3;
                } else {
                    bytes.add(Byte.valueOf(c));
                }
            }
            // Copies the boxed list into a primitive array for the String constructor.
            byte[] raw = new byte[bytes.size()];
            for (int j = 0; j < bytes.size(); j++) {
                raw[j] = bytes.get(j).byteValue();
            }
            return new String(raw, decrypt(new byte[]{}, 249));
        } catch (Exception e) {
            LOG.e(decode(new byte[]{}, 140), e.getMessage(), e);
            return "";
        }
    }
}
