/*
 * Decides whether a URL's host is on a fixed allow list. isAllowedUrl requires one of two
 * prefixes, builds a two-entry list and calls isHostInList. isHostInList requires a further
 * prefix, swaps table characters for mapped strings, parses the result as a URI and tests the host
 * against each entry by suffix. Both the host and any entry lacking it get a fixed prefix, so the
 * suffix comparison includes that prefix. isAllowedUrl catches parse errors and turns them into
 * false.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import static app.crypto.StringDecoder.decode;
import static app.crypto.StringDecryptor.decrypt;

public final class UrlHostMatcher {
    /**
     * Maps characters that java.net.URI does not accept unescaped to replacement strings. It is
     * filled once in the static block and only read afterwards. Because '%' is in the table, any
     * percent sign already in the URL is replaced as well.
     */
    private static final HashMap<Character, String> charReplacements = new HashMap<>();

    static {
        charReplacements.put('|', decode(new byte[]{}, 247));
        charReplacements.put('>', decrypt(new byte[]{}, 142));
        charReplacements.put('<', decrypt(new byte[]{}, 217));
        charReplacements.put('%', decode(new byte[]{}, 223));
        charReplacements.put('{', decrypt(new byte[]{}, 105));
        charReplacements.put('}', decrypt(new byte[]{}, 141));
        charReplacements.put('^', decrypt(new byte[]{}, 131));
        charReplacements.put('`', decrypt(new byte[]{}, 255));
        charReplacements.put(' ', decode(new byte[]{}, 245));
        charReplacements.put('"', decrypt(new byte[]{}, 51));
    }

    /**
     * Returns false without matching when url lacks the required prefix or has no host. A null url
     * throws NullPointerException, and a malformed one throws URISyntaxException to the caller.
     */
    public static boolean isHostInList(String url, ArrayList<String> hostList) throws URISyntaxException {
        boolean containsHost = false;
        if (url.startsWith(decrypt(new byte[]{}, 21))) {
            url = replaceEscapes(url);
            URI uri = new URI(url);
            String entryUri = uri.getHost();
            if (!TextUtils.isEmpty(entryUri)) {
                entryUri = decrypt(new byte[]{}, 97)+ entryUri;
                Iterator iterator = hostList.iterator();
                while (iterator.hasNext()) {
                    String entry = (String) iterator.next();
                    if (!entry.startsWith(decode(new byte[]{}, 145))) {
                        entry = decode(new byte[]{}, 4)+ entry;
                    }
                    // An entry shorter than two characters never matches, and the first matching
                    // entry ends the search.
                    if (entryUri.endsWith(entry) && entry.length() >= 2) {
                        containsHost = true;
                        break;
                    }
                }
            }
        }
        return containsHost;
    }

    /**
     * Builds a new string one char at a time, substituting the table value for each mapped
     * character and copying every other character unchanged.
     */
    private static String replaceEscapes(String url) {
        StringBuilder baos = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char ch = url.charAt(i);
            if (charReplacements.containsKey(ch)) {
                baos.append(charReplacements.get(ch));
            } else {
                baos.append(ch);
            }
        }
        return baos.toString();
    }

    /**
     * Null or empty input returns false, and any Exception from isHostInList is logged and also
     * yields false.
     */
    public static boolean isAllowedUrl(String routerBackupProtocol) {
        if (TextUtils.isEmpty(routerBackupProtocol)) {
            return false;
        }
        if (routerBackupProtocol.startsWith(decode(new byte[]{}, 27)) || routerBackupProtocol.startsWith(decrypt(new byte[]{}, 215))) {
            ArrayList<String> hostList = new ArrayList();
            // The two-entry allow list is rebuilt on each call.
            hostList.add(decode(new byte[]{}, 250));
            hostList.add(decrypt(new byte[]{}, 199));
            try {
                return isHostInList(routerBackupProtocol, hostList);
            } catch (Exception e) {
                LOG.e(decrypt(new byte[]{}, 114), decrypt(new byte[]{}, 210), e);
            }
        }
        return false;
    }
}
