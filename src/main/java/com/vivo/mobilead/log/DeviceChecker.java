/*
 * Answers device-identity questions from android.os.Build fields and system properties. Most
 * checks compare Build.MANUFACTURER or Build.BRAND, ignoring case, against encoded constants; some
 * also test Build.DISPLAY or whether a system property is non-empty. Property reads go through
 * getSystemProperty, which resolves a class and a two-String method by reflection and logs
 * failures through DebugLog instead of throwing. The class keeps no state, so the checks can run
 * in any order.
 */
package com.vivo.mobilead.log;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.OOOoO0_2;
import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.o0o0oO;

public final class DeviceChecker {

    /**
     * Returns the reflected call's result. If the class or method cannot be resolved, the call
     * throws, or it returns null, the result is an empty string.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        Class<?> cls = null;
        try {
            cls = Class.forName(OOOoO0_2.o0o0oO(new byte[]{}, 98));
        } catch (Throwable e) {
            DebugLog.print(o0o0oO.o0o0oO(new byte[]{}, 62) + e);
        }
        String v = null;
        if (cls != null) {
            try {
                Method method = cls.getMethod(OOOoO0_2.o0o0oO(new byte[]{}, 121), String.class, String.class);
                // The receiver passed is the Class object, so this works only for a static method;
                // any other case throws inside the try and leaves v null.
                v = (String) method.invoke(cls, property, defaultValue);
            } catch (Throwable e) {
                DebugLog.print(o0o0oO.o0o0oO(new byte[]{}, 62) + e);
            }
        }
        if (v == null) {
            v = "";
        }
        return v;
    }

    public static boolean isVendorA() {
        return Build.MANUFACTURER.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 133)) || Build.BRAND.equalsIgnoreCase(o0o0oO.o0o0oO(new byte[]{}, 205));
    }

    public static boolean hasSystemProperty() {
        // With an empty default, a missing property and a failed lookup both make this false.
        return !TextUtils.isEmpty(getSystemProperty(o0o0oO.o0o0oO(new byte[]{}, 144), ""));
    }

    public static boolean isVendorB() {
        return Build.MANUFACTURER.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 171)) || Build.BRAND.equalsIgnoreCase(o0o0oO.o0o0oO(new byte[]{}, 250)) || Build.BRAND.equalsIgnoreCase(o0o0oO.o0o0oO(new byte[]{}, 129));
    }

    public static boolean isVendorC() {
        return Build.MANUFACTURER.equalsIgnoreCase(o0o0oO.o0o0oO(new byte[]{}, 220)) || Build.BRAND.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 218)) || Build.BRAND.equalsIgnoreCase(o0o0oO.o0o0oO(new byte[]{}, 61));
    }

    public static boolean isVendorD() {
        // Build.DISPLAY is upper-cased before the substring test.
        boolean r = Build.MANUFACTURER.equalsIgnoreCase(o0o0oO.o0o0oO(new byte[]{}, 120)) || Build.BRAND.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 3)) || Build.DISPLAY.toUpperCase().contains(OOOoO0_2.o0o0oO(new byte[]{}, 39));
        return r;
    }

    public static boolean hasOtherProperty() {
        return !TextUtils.isEmpty(getSystemProperty(o0o0oO.o0o0oO(new byte[]{}, 167), ""));
    }

    public static boolean isVendorE() {
        return Build.MANUFACTURER.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 31)) || Build.BRAND.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 129));
    }

    public static boolean isVendorF() {
        return Build.MANUFACTURER.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 164)) || Build.BRAND.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 5));
    }

    public static boolean isVendorG() {
        return Build.MANUFACTURER.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 198)) || Build.BRAND.equalsIgnoreCase(o0o0oO.o0o0oO(new byte[]{}, 75));
    }

    public static boolean isVendorH() {
        // The || chain short-circuits, so the reflective property read runs only when the
        // manufacturer and both brand comparisons fail.
        return Build.MANUFACTURER.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 67)) || Build.BRAND.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 217)) || Build.BRAND.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 228)) || !TextUtils.isEmpty(getSystemProperty(OOOoO0_2.o0o0oO(new byte[]{}, 181), ""));
    }

    public static boolean isVendorI() {
        return Build.MANUFACTURER.equalsIgnoreCase(o0o0oO.o0o0oO(new byte[]{}, 96)) || Build.BRAND.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 252));
    }

    public static boolean isVendorJ() {
        // Unlike the equality checks, this one rejects an empty manufacturer first. It then
        // matches a substring or a prefix of the lower-cased value.
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(o0o0oO.o0o0oO(new byte[]{}, 46)) || manufacturer.toLowerCase().startsWith(OOOoO0_2.o0o0oO(new byte[]{}, 189));
    }

    public static boolean isVendorK() {
        // The manufacturer test uses the same decoder call and argument as isVendorA; only the
        // brand constants differ.
        return Build.MANUFACTURER.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 133)) || Build.BRAND.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 141)) || Build.BRAND.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 136));
    }

    public static boolean isVendorL() {
        return Build.MANUFACTURER.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 94)) || Build.BRAND.equalsIgnoreCase(OOOoO0_2.o0o0oO(new byte[]{}, 120));
    }
}
