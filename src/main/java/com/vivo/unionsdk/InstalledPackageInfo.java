package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ComponentEntry;
import com.vivo.unionsdk.check.ComponentInfo2;

import java.util.Map;

/** The installed app's components and meta-data by name, as the config self-check reads them ({@link ComponentRegistry}). */
public interface InstalledPackageInfo {
    Map<String, ComponentEntry> getActivities();

    Map<String, ComponentEntry> getProviders();

    Map<String, ComponentInfo2> getReceivers();

    Map<String, ComponentInfo2> getServices();

    Bundle getMetaData();
}
