/*
 * A view of the components keyed by name. ComponentRegistry returns null meta-data until it has
 * been set.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ComponentEntry;
import com.vivo.unionsdk.check.ManifestEntry;

import java.util.Map;

/** The installed app's components and meta-data by name, as the config self-check reads them ({@link ComponentRegistry}). */
public interface InstalledPackageInfo {
    Map<String, ComponentEntry> getActivities();

    Map<String, ComponentEntry> getProviders();

    Map<String, ManifestEntry> getReceivers();

    Map<String, ManifestEntry> getServices();

    Bundle getMetaData();
}
