/*
 * A mutable collector, filled through the add methods and read through the InstalledPackageInfo
 * interface. The overloads route by argument type. addEntry stores a ComponentInfo under
 * activities, but wraps a ManifestEntry's name in a new ComponentInfo under providers.
 * addComponent stores a ComponentInfo under receivers and a ManifestEntry under services.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ComponentEntry;
import com.vivo.unionsdk.check.ComponentInfo;
import com.vivo.unionsdk.check.ManifestEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the installed app's parsed components: entries are activities (with filters) or bare names,
 * components are receivers (with filters) or services.
 */
public class ComponentRegistry implements InstalledPackageInfo {
    private final Map<String, ComponentEntry> activities = new HashMap<>();
    private final Map<String, ComponentEntry> providers = new HashMap<>();
    private final Map<String, ManifestEntry> receivers = new HashMap<>();
    private final Map<String, ManifestEntry> services = new HashMap<>();
    /**
     * Null until setMetaData is called.
     */
    private Bundle metaData;

    public void addEntry(ComponentInfo info) {
        // Keyed by name, so a second entry with the same name replaces the first.
        activities.put(info.getName(), info);
    }

    public void addEntry(ManifestEntry info) {
        // Only the name is passed into the new ComponentInfo.
        providers.put(info.getName(), new ComponentInfo(info.getName()));
    }

    public void addComponent(ComponentInfo info) {
        receivers.put(info.getName(), info);
    }

    public void addComponent(ManifestEntry info) {
        services.put(info.getName(), info);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    @Override
    public Map<String, ComponentEntry> getActivities() {
        // Returns the live map, not a copy, so callers see later additions and their own changes
        // show here.
        return activities;
    }

    @Override
    public Map<String, ComponentEntry> getProviders() {
        return providers;
    }

    @Override
    public Map<String, ManifestEntry> getReceivers() {
        return receivers;
    }

    @Override
    public Map<String, ManifestEntry> getServices() {
        return services;
    }

    @Override
    public Bundle getMetaData() {
        return metaData;
    }
}
