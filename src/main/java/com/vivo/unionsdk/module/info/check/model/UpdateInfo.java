/*
 * Extends ParsedData so a parser can return it as the answer's data; its public fields are set
 * directly.
 */
package com.vivo.unionsdk.module.info.check.model;

import com.vivo.unionsdk.http.ParsedData;

/** The update server's answer: whether a newer plugin APK is there, and where, with its digest. */
public class UpdateInfo extends ParsedData {
    public boolean available;
    public String packageName;
    public int versionCode;
    public String url;
    public String digest;
}
