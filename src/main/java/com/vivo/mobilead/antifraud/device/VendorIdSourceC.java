/*
 * Adds nothing to VendorIdSourceB and returns the same OAID from DeviceIdentifier.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

/** One maker's id source: the OAID that the SDK's DeviceIdentifier reads, as VendorIdSourceB does. */
public final class VendorIdSourceC extends VendorIdSourceB {
    public VendorIdSourceC(Context context) {
        super(context);
    }
}
