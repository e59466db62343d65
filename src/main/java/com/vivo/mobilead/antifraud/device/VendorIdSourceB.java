/*
 * Reads the OAID through the shared DeviceIdentifier instance, setting this source's context on it
 * before each read. fetchId is final, so the subclasses C, F, G and H return exactly this value.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import com.vivo.mobilead.identifier.DeviceIdentifier;

/** One maker's id source: the OAID that the SDK's DeviceIdentifier reads (VendorIdSourceC, F, G and H read it so too). */
public class VendorIdSourceB extends DeviceIdSource {
    private final Context context;

    public VendorIdSourceB(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        // DeviceIdentifier is a shared singleton, so every call sets the context again,
        // overwriting any context another caller set.
        DeviceIdentifier.getInstance().setContext(context);
        return DeviceIdentifier.getInstance().getOaid();
    }
}
