/*
 * Chooses one DeviceIdSource for the running device and exposes its identifier, and separately
 * gathers battery readings. The context constructor lowercases Build.MANUFACTURER and tests it
 * against a fixed series of substrings. The first match decides which source class is built, and
 * no match or a null context leaves no source. getDeviceId delegates to that source with a 150 ms
 * limit and returns the empty string when there is no source. getBatteryStats is static and takes
 * its context from AppContextHolder, so it works without constructing a collector.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class DeviceInfoCollector {
    /**
     * Time limit in milliseconds that getDeviceId passes to fetchIdWithTimeout.
     */
    private static final long QUERY_TIMEOUT_MS = 150L;
    private Context context;
    /**
     * Set only in the context constructor. It is null when no context was given or the
     * manufacturer matched none of the tested substrings.
     */
    private DeviceIdSource source;

    /**
     * Leaves context and source null, so getDeviceId on such an instance always returns the empty
     * string.
     */
    public DeviceInfoCollector() {
    }

    public DeviceInfoCollector(Context context) {
        this.context = context;
        // Picks the id source matching the device manufacturer
        DeviceIdSource deviceIdSource;
        if (context != null) {
            // Matching is by substring on the lowercased name, so the order of the checks matters.
            // A manufacturer string containing several tested substrings gets the source of the
            // earliest one in the chain.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 39))) {
                deviceIdSource = new BindServiceOaidFetcher(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 111))) {
                deviceIdSource = new VendorIdSourceB(context);
            } else if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 163))) {
                deviceIdSource = new VendorIdSourceC(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 206))) {
                deviceIdSource = new ProviderCursorOaidFetcher(context);
            } else if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 173))) {
                deviceIdSource = new ProviderBundleOaidFetcher(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 96))) {
                deviceIdSource = new VendorIdSourceF(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 79))) {
                deviceIdSource = new VendorIdSourceG(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 87))) {
                deviceIdSource = new VendorIdSourceH(context);
            } else if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 104))) {
                deviceIdSource = new ContentProviderIdSource(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 22))) {
                deviceIdSource = new ReflectiveIdSource(context);
            } else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 117))) {
                deviceIdSource = new ServiceBindingIdSource(context);
            } else {
                deviceIdSource = null;
            }
        } else {
            deviceIdSource = null;
        }
        this.source = deviceIdSource;
    }

    /**
     * Runs the same manufacturer-substring cascade as the constructor, with the same class order.
     * It returns a new source instance on each call, and null for a null context or an unmatched
     * manufacturer.
     */
    private DeviceIdSource createSource() {
        if (this.context == null) {
            return null;
        }
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 134))) {
            return new BindServiceOaidFetcher(this.context);
        }
        if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 195))) {
            return new VendorIdSourceB(this.context);
        }
        if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 9))) {
            return new VendorIdSourceC(this.context);
        }
        if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 149))) {
            return new ProviderCursorOaidFetcher(this.context);
        }
        if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 253))) {
            return new ProviderBundleOaidFetcher(this.context);
        }
        if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 30))) {
            return new VendorIdSourceF(this.context);
        }
        if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 69))) {
            return new VendorIdSourceG(this.context);
        }
        if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 115))) {
            return new VendorIdSourceH(this.context);
        }
        if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 174))) {
            return new ContentProviderIdSource(this.context);
        }
        if (manufacturer.contains(StringDecoder.decrypt(new byte[]{}, 223))) {
            return new ReflectiveIdSource(this.context);
        }
        if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, 17))) {
            return new ServiceBindingIdSource(this.context);
        }
        return null;
    }

    /**
     * Copies five integer extras from the current battery-status sticky intent into a map keyed by
     * fixed strings. A missing context or a missing intent returns an empty map. An exception
     * returns whatever was filled in before it was thrown.
     */
    public static Map<String, Integer> getBatteryStats() {
        Map<String, Integer> map = new HashMap<>();
        Context context = AppContextHolder.context;
        if (context == null) {
            return map;
        }
        try {
            // A null receiver only returns the current sticky intent
            Intent registerReceiver = context.registerReceiver(null, new IntentFilter(StringDecoder.decrypt(new byte[]{}, 169)));
            if (registerReceiver == null) {
                return map;
            }
            int intExtra = registerReceiver.getIntExtra(StringDecryptor.decrypt(new byte[]{}, 237), 0);
            int intExtra2 = registerReceiver.getIntExtra(StringDecoder.decrypt(new byte[]{}, 5), 0);
            // Unlike the other four extras, this one defaults to 100 when absent, so a missing
            // value reads as 100 rather than 0.
            int intExtra3 = registerReceiver.getIntExtra(StringDecryptor.decrypt(new byte[]{}, 25), 100);
            int intExtra4 = registerReceiver.getIntExtra(StringDecoder.decrypt(new byte[]{}, 50), 0);
            int intExtra5 = registerReceiver.getIntExtra(StringDecoder.decrypt(new byte[]{}, 218), 0);
            try {
                map.put(StringDecryptor.decrypt(new byte[]{}, 23), Integer.valueOf(intExtra));
                map.put(StringDecoder.decrypt(new byte[]{}, 14), Integer.valueOf(intExtra2));
                map.put(StringDecryptor.decrypt(new byte[]{}, 168), Integer.valueOf(intExtra3));
                map.put(StringDecryptor.decrypt(new byte[]{}, 241), Integer.valueOf(intExtra4));
                map.put(StringDecoder.decrypt(new byte[]{}, 123), Integer.valueOf(intExtra5));
                return map;
            } catch (Exception e) {
                return map;
            }
        } catch (Exception e2) {
            return map;
        }
    }

    /**
     * Returns the chosen source's identifier, bounded by QUERY_TIMEOUT_MS. For example, a
     * collector built with a null context has no source and answers "" at once without any lookup.
     */
    public final String getDeviceId() {
        if (source == null) {
            return "";
        }
        return source.fetchIdWithTimeout(QUERY_TIMEOUT_MS);
    }
}
