/*
 * Supplies device id info as a single string, through its only method.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface IdSupplier2 {
    String getDeviceIdInfo();
}
