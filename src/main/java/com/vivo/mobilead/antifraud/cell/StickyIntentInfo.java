/*
 * Collects five int extras from the current sticky broadcast for a decoded action and returns them
 * in a map under separately decoded keys. An empty map comes back when no context has been set or
 * no such broadcast exists.
 */
package com.vivo.mobilead.antifraud.cell;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

public final class StickyIntentInfo {

    // Reads int extras of a sticky broadcast; on any failure returns what was collected so far.
    public static Map<String, Integer> getIntExtras() {

        Map<String, Integer> result = new HashMap<>();
        Context ctx = AppContextHolder.context;

        if (ctx == null) {
            return result;
        }


        try {
            // Passing a null receiver registers nothing and only returns the last sticky intent
            // matching the filter, or null if none has been sent.
            Intent stickyIntent = ctx.registerReceiver(null, new IntentFilter(StringDecryptor.decrypt(new byte[]{}, 103)));

            if (stickyIntent == null) {
                return result;
            }

            int firstExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 29), 0);
            int secondExtra = stickyIntent.getIntExtra(StringDecryptor.decrypt(new byte[]{}, 117), 0);
            // The other four extras default to 0 when absent, but this one defaults to 100, so a
            // missing value reads as 100.
            int thirdExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 14), 100);
            int fourthExtra = stickyIntent.getIntExtra(StringDecryptor.decrypt(new byte[]{}, 164), 0);
            int fifthExtra = stickyIntent.getIntExtra(StringDecryptor.decrypt(new byte[]{}, 202), 0);
            // Output keys are decoded independently of the extra names they were read from, so a
            // map key need not equal its extra's name.
            result.put(StringDecryptor.decrypt(new byte[]{}, 219), firstExtra);
            result.put(StringDecryptor.decrypt(new byte[]{}, 168), secondExtra);
            result.put(StringDecoder.decode(new byte[]{}, 230), thirdExtra);
            result.put(StringDecoder.decode(new byte[]{}, 54), fourthExtra);
            result.put(StringDecryptor.decrypt(new byte[]{}, 135), fifthExtra);

        } catch (Exception e) {
        }

        return result;
    }


}
