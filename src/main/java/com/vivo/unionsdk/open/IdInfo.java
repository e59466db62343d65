/*
 * Only vaid here; subclasses set the protected field, else it stays empty.
 */
package com.vivo.unionsdk.open;

/** The device's advertising ids as the MIIT id service gives them; "" when it gives none. */
public class IdInfo {
    protected String vaid = "";

    public String getVaid() {
        return vaid;
    }
}
