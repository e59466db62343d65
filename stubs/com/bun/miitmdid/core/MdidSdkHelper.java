package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for MSA's OAID SDK, a device service (not served by any registry). The device's OAID is a random id
 * that the device keeps; the VAID one kept per app. Both are made on first use and kept in this app's storage.
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("msa_mdid_stand_in", Context.MODE_PRIVATE);
        final String oaid = keep(prefs, "oaid");
        final String vaid = keep(prefs, "vaid");
        // This always answers at once with support true and ids made here, while the MSA SDK gets
        // them from the device maker's service.
        listener.onSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return vaid;
            }
        });
        return 0;
    }

    private static String keep(SharedPreferences prefs, String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
