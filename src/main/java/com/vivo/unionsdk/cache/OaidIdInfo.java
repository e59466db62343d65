/*
 * Holds a device's VAID and OAID; the constructor turns a null for either into an empty string, so
 * getOaid never returns null.
 */
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.open.IdInfo;

/** The device ids with the OAID, as the MIIT id service gives them. */
public class OaidIdInfo extends IdInfo {
    private final String oaid;

    public OaidIdInfo(String vaid, String oaid) {
        this.vaid = vaid == null ? "" : vaid;
        this.oaid = oaid == null ? "" : oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
