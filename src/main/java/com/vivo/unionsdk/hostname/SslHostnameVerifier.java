/*
 * Checks that a TLS peer's leaf certificate covers the host being connected to, by matching the
 * host against the certificate's subject alternative names. verify takes the first peer
 * certificate from the session and passes it to verifyHostname. Hosts that fit the address pattern
 * get an exact, case-insensitive comparison with IP-address entries, and other hosts go to
 * DNS-name matching. DNS matching lower-cases both names, gives them a trailing dot, and accepts
 * either an exact match or a single leading wildcard label. The strictWildcards flag is fixed at
 * construction and only narrows which wildcard patterns are accepted.
 */
package com.vivo.unionsdk.hostname;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public final class SslHostnameVerifier implements HostnameVerifier {
    private static final Pattern IP_ADDRESS_PATTERN = Pattern.compile(StringDecryptor.decrypt(new byte[]{}, 219));
    /**
     * When true, a wildcard pattern is refused unless the text between its first two characters
     * and its final dot still contains a dot; for example, a remainder of "example.com" passes but
     * "com" is rejected.
     */
    private final boolean strictWildcards;

    public SslHostnameVerifier(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    /**
     * Decides which branch verifyHostname takes; matches() requires the whole host to fit the
     * pattern, not just part of it.
     */
    public static boolean isIpAddress(String host) {
        return IP_ADDRESS_PATTERN.matcher(host).matches();
    }

    // Subject alternative names of type 7 are IP addresses
    private boolean verifyIpSan(String host, X509Certificate certificate) {
        // Only equality ignoring case counts, so an address written in a different textual form
        // than the certificate entry does not match.
        List subjectAltNames = getSubjectAltNames(certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (host.equalsIgnoreCase((String) subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String host, X509Certificate certificate) {
        return isIpAddress(host) ? verifyIpSan(host, certificate) : verifyDnsSan(host, certificate);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String host, SSLSession session) {
        try {
            // Only the first peer certificate is checked. getPeerCertificates throws
            // SSLPeerUnverifiedException, a subclass of SSLException, for an unverified peer, and
            // that exception becomes a rejection.
            return verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    // Subject alternative names of type 2 are DNS names
    private boolean verifyDnsSan(String host, X509Certificate certificate) {
        // A host with spaces, control characters or non-ASCII characters is refused before the
        // certificate is read.
        if (!isValidHostname(host)) {
            return false;
        }
        // The host is lower-cased here because matchesDnsPattern lower-cases only the pattern
        // before its equals and endsWith comparisons.
        String lowerCase = host.toLowerCase(Locale.US);
        List subjectAltNames = getSubjectAltNames(certificate, 2);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (matchesDnsPattern(lowerCase, (String) subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each platform entry is a list whose first item is the Integer type and whose second item is
     * the value. A missing extension, a parse failure, short entries and null values all yield no
     * names, so callers simply find no match.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : subjectAlternativeNames) {
                if (entry != null && entry.size() >= 2) {
                    Integer entryType = (Integer) entry.get(0);
                    if (entryType != null) {
                        if (entryType.intValue() == type) {
                            String name = (String) entry.get(1);
                            if (name != null) {
                                result.add(name);
                            }
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchesDnsPattern(String hostname, String pattern) {
        // Null or empty names, and names that start or end with the checked strings, are refused
        // before any normalisation.
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(StringDecryptor.decrypt(new byte[]{}, 37)) && !hostname.endsWith(StringDecryptor.decrypt(new byte[]{}, 10)) && pattern != null && pattern.length() != 0 && !pattern.startsWith(StringDecryptor.decrypt(new byte[]{}, 31)) && !pattern.endsWith(StringDecryptor.decrypt(new byte[]{}, 70))) {
            // Compare both names in their absolute (trailing dot) form
            if (!hostname.endsWith(StringDecryptor.decrypt(new byte[]{}, 103))) {
                hostname = hostname + ".";
            }
            if (!pattern.endsWith(StringDecryptor.decrypt(new byte[]{}, 111))) {
                pattern = pattern + ".";
            }
            // The pattern must pass the same printable-ASCII rule as the host.
            if (!isValidHostname(pattern)) {
                return false;
            }
            String lowerCase = pattern.toLowerCase(Locale.US);
            // Without the wildcard marker, the normalised names must be equal.
            if (!lowerCase.contains(StringDecryptor.decrypt(new byte[]{}, 255))) {
                return hostname.equals(lowerCase);
            }
            // A wildcard is only allowed as the whole left-most label
            if (lowerCase.startsWith(StringDecoder.decode(new byte[]{-55, -25}, 227)) && lowerCase.indexOf(42, 1) == -1) {
                // The host must be at least as long as the pattern, so the wildcard stands for one
                // or more characters.
                if (hostname.length() < lowerCase.length()) {
                    return false;
                }
                if (StringDecoder.decode(new byte[]{}, 194).equals(lowerCase)) {
                    return false;
                }
                if (this.strictWildcards && lowerCase.substring(2, lowerCase.length() - 1).indexOf(46) < 0) {
                    return false;
                }
                // Only the first character, the wildcard, is dropped; the rest of the pattern must
                // end the host.
                String suffix = lowerCase.substring(1);
                if (!hostname.endsWith(suffix)) {
                    return false;
                }
                // The wildcard must not match across a label boundary
                int prefixLength = hostname.length() - suffix.length();
                if (prefixLength <= 0 || hostname.lastIndexOf(46, prefixLength - 1) == -1) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Accepts only characters above space and below DEL; null is false, and an empty string is
     * true.
     */
    public static boolean isValidHostname(String host) {
        if (host == null) {
            return false;
        }
        for (char c : host.toCharArray()) {
            if (c <= ' ' || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }
}
