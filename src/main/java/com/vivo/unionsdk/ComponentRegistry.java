package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ComponentEntry;
import com.vivo.unionsdk.check.ComponentInfo;
import com.vivo.unionsdk.check.ComponentInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the installed app's parsed components: entries are activities (with filters) or bare names,
 * components are receivers (with filters) or services.
 */
public class ComponentRegistry implements InstalledPackageInfo {
    private final Map<String, ComponentEntry> activities = new HashMap<>();
    private final Map<String, ComponentEntry> providers = new HashMap<>();
    private final Map<String, ComponentInfo2> receivers = new HashMap<>();
    private final Map<String, ComponentInfo2> services = new HashMap<>();
    private Bundle metaData;

    public void addEntry(ComponentInfo info) {
        activities.put(info.getName(), info);
    }

    public void addEntry(ComponentInfo2 info) {
        providers.put(info.getName(), new ComponentInfo(info.getName()));
    }

    public void addComponent(ComponentInfo info) {
        receivers.put(info.getName(), info);
    }

    public void addComponent(ComponentInfo2 info) {
        services.put(info.getName(), info);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    @Override
    public Map<String, ComponentEntry> getActivities() {
        return activities;
    }

    @Override
    public Map<String, ComponentEntry> getProviders() {
        return providers;
    }

    @Override
    public Map<String, ComponentInfo2> getReceivers() {
        return receivers;
    }

    @Override
    public Map<String, ComponentInfo2> getServices() {
        return services;
    }

    @Override
    public Bundle getMetaData() {
        return metaData;
    }
}
