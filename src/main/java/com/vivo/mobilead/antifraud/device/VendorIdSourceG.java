/*
 * Adds nothing to VendorIdSourceB and returns the same OAID from DeviceIdentifier.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

/** One maker's id source: the OAID that the SDK's DeviceIdentifier reads, as VendorIdSourceB does. */
public final class VendorIdSourceG extends VendorIdSourceB {
    public VendorIdSourceG(Context context) {
        super(context);
    }
}
