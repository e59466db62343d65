/*
 * The set is static and never cleared here, so each name passes once per process. Because the
 * method is synchronized, two racing first calls let only one through.
 */
package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

/** Lets a once-only call (such as init) through the first time and stops it after. */
public class DoubleCallInterceptor {
    private static final Set<String> calledMethods = new HashSet<>();

    /** Returns true when the call was made before and is to be stopped. */
    public static synchronized boolean intercept(String method) {
        return !calledMethods.add(method);
    }
}
