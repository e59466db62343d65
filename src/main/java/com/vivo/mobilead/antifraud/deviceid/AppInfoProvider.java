/*
 * Supplies the app key to whoever needs it, through its single method.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface AppInfoProvider {
    String getAppKey();
}
