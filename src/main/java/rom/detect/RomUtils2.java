/*
 * Works out the device's ROM family and version once and caches the result. getRomInfo lowercases
 * Build.BRAND and Build.MANUFACTURER and checks twenty marker lists in a fixed order through
 * containsAny. On the first match it records that list's first entry as the name and reads a
 * version through getSystemProperty. getSystemProperty tries several sources in turn and stops at
 * the first non-empty answer, reusing one reflective Method across calls. Because getRomInfo and
 * isSecondRom both read the cached RomInfo, the first call decides the answer for the rest of the
 * process.
 */
package rom.detect;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public final class RomUtils2 {
    /**
     * Each list is matched as substrings against brand and manufacturer, and element 0 also serves
     * as the stored ROM name. An empty list never matches, so its branch in getRomInfo is skipped.
     */
    public static final String[] firstRomMarkers = {};
    public static final String[] secondRomMarkers = {StringDecoder.decode(new byte[] {}, 254)};
    public static final String[] thirdRomMarkers = {};
    public static final String[] fourthRomMarkers = {};
    public static final String[] fifthRomMarkers = {};
    public static final String[] sixthRomMarkers = {};
    public static final String[] seventhRomMarkers = {StringDecoder.decode(new byte[] {}, 52)};
    public static final String[] eighthRomMarkers = {};
    public static final String[] ninthRomMarkers = {};
    public static final String[] tenthRomMarkers = {};
    public static final String[] eleventhRomMarkers = {};
    public static final String[] twelfthRomMarkers = {};
    public static final String[] thirteenthRomMarkers = {};
    public static final String[] fourteenthRomMarkers = {};
    public static final String[] fifteenthRomMarkers = {};
    public static final String[] sixteenthRomMarkers = {};
    public static final String[] seventeenthRomMarkers = {StringDecoder.decode(new byte[] {}, 56)};
    public static final String[] eighteenthRomMarkers = {};
    public static final String[] nineteenthRomMarkers = {};
    public static final String[] twentiethRomMarkers = {};

    /**
     * Assigned at the start of the first getRomInfo call and then filled in place; every later
     * call returns this same object.
     */
    public static RomInfo cachedInfo;
    /**
     * Resolved once under the class lock in getSystemProperty. If the lookup fails it stays null,
     * and the next call tries again.
     */
    public static Method getStringMethod;

    /**
     * Order decides ties: a brand matching both the second and seventh lists is reported under
     * secondRomMarkers[0], because the second branch returns first.
     */
    public static RomInfo getRomInfo() {
        if (cachedInfo != null) {
            return cachedInfo;
        }
        cachedInfo = new RomInfo();

        // An encoded default is kept when Build.BRAND is empty or reading it throws. Markers are
        // compared case-sensitively against these lowercased values.
        String brand = StringDecryptor.decrypt2(new byte[]{}, 113);
        try {
            if (!TextUtils.isEmpty(Build.BRAND)) {
                brand = Build.BRAND.toLowerCase();
            }
        } catch (Throwable ignored) {
        }

        String manufacturer = StringDecryptor.decrypt2(new byte[]{}, 217);
        try {
            if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
                manufacturer = Build.MANUFACTURER.toLowerCase();
            }
        } catch (Throwable ignored) {
        }

        // 根据 BRAND 或 MANUFACTURER 识别不同厂商 ROM
        if (containsAny(brand, manufacturer, firstRomMarkers)) {
            cachedInfo.romName = firstRomMarkers[0];
            // String.split treats the encoded separator as a regular expression. With at least one
            // separator the text after the first one is kept; with none, split yields a single
            // element and the whole value is used.
            String version = getSystemProperty(StringDecoder.decode(new byte[]{}, 127));
            String[] arr = version.split(StringDecoder.decode(new byte[]{}, 224));
            cachedInfo.romVersion = arr.length > 1 ? arr[1] : version;
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, secondRomMarkers)) {
            cachedInfo.romName = secondRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecryptor.decrypt2(new byte[]{}, 14));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, thirdRomMarkers)) {
            cachedInfo.romName = thirdRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecryptor.decrypt2(new byte[]{}, 228));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, fourthRomMarkers)) {
            cachedInfo.romName = fourthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecryptor.decrypt2(new byte[]{}, 246));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, fifthRomMarkers)) {
            cachedInfo.romName = fifthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecryptor.decrypt2(new byte[]{}, 255));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, sixthRomMarkers)) {
            cachedInfo.romName = sixthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 232));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, seventhRomMarkers)) {
            cachedInfo.romName = seventhRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecryptor.decrypt2(new byte[]{}, 242));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, eighthRomMarkers)) {
            cachedInfo.romName = eighthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 108));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, ninthRomMarkers)) {
            cachedInfo.romName = ninthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecryptor.decrypt2(new byte[]{}, 107));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, tenthRomMarkers)) {
            cachedInfo.romName = tenthRomMarkers[0];
            // An empty name makes getSystemProperty return "" at once, so this branch and the ones
            // after it store an empty version.
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, eleventhRomMarkers)) {
            cachedInfo.romName = eleventhRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, twelfthRomMarkers)) {
            cachedInfo.romName = twelfthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, thirteenthRomMarkers)) {
            cachedInfo.romName = thirteenthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, fourteenthRomMarkers)) {
            cachedInfo.romName = fourteenthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, fifteenthRomMarkers)) {
            cachedInfo.romName = fifteenthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, sixteenthRomMarkers)) {
            cachedInfo.romName = sixteenthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, seventeenthRomMarkers)) {
            cachedInfo.romName = seventeenthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, eighteenthRomMarkers)) {
            cachedInfo.romName = eighteenthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, nineteenthRomMarkers)) {
            cachedInfo.romName = nineteenthRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, twentiethRomMarkers)) {
            cachedInfo.romName = twentiethRomMarkers[0];
            cachedInfo.romVersion = getSystemProperty("");
            return cachedInfo;
        }

        // No list matched, so the lowercased manufacturer becomes the name, and the version is ""
        // for the same empty-name reason.
        cachedInfo.romName = manufacturer;
        cachedInfo.romVersion = getSystemProperty("");

        return cachedInfo;
    }

    public static boolean isSecondRom() {
        // The first use triggers detection. The marker is the receiver of equals, so a null
        // romName gives false.
        return secondRomMarkers[0].equals(getRomInfo().romName);
    }

    /**
     * This is a plain substring test on both strings, and the first hit returns true. An empty
     * markers array returns false without reading brand or manufacturer.
     */
    public static boolean containsAny(String brand, String manufacturer, String... markers) {
        for (String marker : markers) {
            if (brand.contains(marker) || manufacturer.contains(marker)) {
                return true;
            }
        }
        return false;
    }

    // Tries reflection on Build, then a process, then the build properties file,
    // then the system properties class, finally Build.DISPLAY.
    public static String getSystemProperty(String propName) {
        // Empty names return "" without touching any source.
        if (TextUtils.isEmpty(propName)) {
            return "";
        }

        String line = "";

        // The lock covers only the one-time lookup, and later reads of getStringMethod happen
        // outside it. A missing method is logged and leaves the field null, so the other sources
        // are used instead.
        synchronized (RomUtils2.class) {
            if (getStringMethod == null) {
                Method method = null;
                try {
                    method = Build.class.getDeclaredMethod(StringDecryptor.decrypt2(new byte[]{}, 92), String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (method != null) {
                    // setAccessible lets the call reach a declared method that may not be public.
                    // The method is invoked with a null receiver, so it is called as a static
                    // method.
                    method.setAccessible(true);
                    getStringMethod = method;
                }
            }
        }

        if (getStringMethod != null) {
            try {
                // An exception, an empty string or a null result falls through to the process
                // lookup.
                line = (String) getStringMethod.invoke(null, propName);
                if (!TextUtils.isEmpty(line)) {
                    return line;
                }
            } catch (Exception ignored) {
            }
        }

        if (!TextUtils.isEmpty(propName)) {
            BufferedReader input = null;
            try {
                // Runs an encoded command prefix with the name appended and keeps only the first
                // line of output. readLine returns null at end of stream, and the later isEmpty
                // check treats that as no value.
                Process p = Runtime.getRuntime().exec(StringDecryptor.decrypt2(new byte[]{}, 113) + propName);
                input = new BufferedReader(
                        new InputStreamReader(p.getInputStream()),
                        1024);
                line = input.readLine();
            } catch (IOException ignored) {
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        // nothing to do. just pass
                    }
                }
            }

            if (TextUtils.isEmpty(line)) {
                line = "";
                try {
                    Properties p = new Properties();
                    // Reads a properties file under Environment.getRootDirectory(). The "" default
                    // passed to getProperty keeps line non-null when the key is absent.
                    p.load(new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode(new byte[] {}, 72))));
                    line = p.getProperty(propName, "");
                } catch (Exception ignored) {
                }
                // This lookup runs only below API 28 and only when the file gave nothing. The
                // class's static method is invoked with propName and a "" default as its two
                // arguments.
                if (TextUtils.isEmpty(line)
                        && (Build.VERSION.SDK_INT < 28)) {
                    try {
                        Class spCls = Class.forName(StringDecryptor.decrypt2(new byte[]{}, 202));
                        Class[] argsCls = new Class[] {String.class, String.class};
                        Method methodCls = spCls.getMethod(StringDecryptor.decrypt2(new byte[]{}, 147), argsCls);
                        Object[] invoke = new Object[]{propName, ""};
                        line = (String) methodCls.invoke(spCls, invoke);
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // A result equal to an encoded sentinel counts as no value, and non-empty Build.DISPLAY,
        // lowercased, replaces it.
        if (TextUtils.isEmpty(line) || line.equals(StringDecoder.decode(new byte[] {}, 9))) {
            try {
                if (!TextUtils.isEmpty(Build.DISPLAY)) {
                    line = Build.DISPLAY.toLowerCase();
                }
            } catch (Throwable ignored) {
            }
        }

        if (TextUtils.isEmpty(line)) {
            // When every source came back empty, an encoded constant is returned instead of an
            // empty string.
            line = StringDecoder.decode(new byte[] {}, 50);
        }

        return line;
    }

    /**
     * Plain holder that getRomInfo fills in place; both fields stay null until detection assigns
     * them.
     */
    public static class RomInfo {
        public String romName;
        public String romVersion;

        @Override
        public String toString() {
            // Wraps the name and version in encoded text fragments. A null field prints as "null"
            // through string concatenation.
            return StringDecoder.decode(new byte[] {}, 249)
                    + romName + StringDecoder.decode(new byte[] {}, 231)
                    + romVersion + StringDecoder.decode(new byte[] {}, 85);
        }
    }
}
