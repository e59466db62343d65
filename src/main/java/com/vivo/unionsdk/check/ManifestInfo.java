/*
 * Collects the config's manifest requirements into nine separate lists, each filled by one add
 * method and read back by one getter. Lists keep insertion order and accept duplicates. The
 * getters return the live lists rather than copies, so anything a caller adds to or removes from a
 * returned list changes this config.
 */
package com.vivo.unionsdk.check;

import java.util.ArrayList;

/**
 * The SDK's config of what the app's manifest must hold (activities, services, meta-data) and must not hold
 * (the "disabled" entries: activities, providers, receivers and drawable, layout and string names).
 */
public class ManifestInfo {
    /**
     * Filled only by addComponent.
     */
    private final ArrayList<ComponentEntry> activities = new ArrayList<>();
    /**
     * Filled only by addDisabledComponent.
     */
    private final ArrayList<ComponentEntry> activityAliases = new ArrayList<>();
    /**
     * Filled only by addDisabledEntry, with ComponentInfo items even though the method name does
     * not say so.
     */
    private final ArrayList<ComponentEntry> providers = new ArrayList<>();
    /**
     * Filled only by addDisabledInfo.
     */
    private final ArrayList<ManifestEntry> receivers = new ArrayList<>();
    /**
     * Filled only by addInfo.
     */
    private final ArrayList<ManifestEntry> services = new ArrayList<>();
    /**
     * Filled only by addKeyValue; each KeyValueInfo carries a name and a required value.
     */
    private final ArrayList<MetaItem> metaItems = new ArrayList<>();
    /**
     * Filled by addDisabledName.
     */
    private final ArrayList<String> drawableNames = new ArrayList<>();
    /**
     * Filled by addDisabledValue, which stores a name despite the method's wording.
     */
    private final ArrayList<String> layoutNames = new ArrayList<>();
    /**
     * Filled by addDisabledReference.
     */
    private final ArrayList<String> stringNames = new ArrayList<>();

    public void addComponent(ComponentInfo info) {
        activities.add(info);
    }

    public void addDisabledComponent(ComponentInfo info) {
        activityAliases.add(info);
    }

    public void addDisabledEntry(ComponentInfo info) {
        providers.add(info);
    }

    public void addDisabledInfo(ManifestEntry info) {
        receivers.add(info);
    }

    public void addInfo(ManifestEntry info) {
        services.add(info);
    }

    public void addKeyValue(KeyValueInfo info) {
        metaItems.add(info);
    }

    public void addDisabledName(String name) {
        drawableNames.add(name);
    }

    public void addDisabledValue(String name) {
        layoutNames.add(name);
    }

    public void addDisabledReference(String name) {
        stringNames.add(name);
    }

    public ArrayList<ComponentEntry> getActivities() {
        return activities;
    }

    public ArrayList<ComponentEntry> getActivityAliases() {
        return activityAliases;
    }

    public ArrayList<ComponentEntry> getProviders() {
        return providers;
    }

    public ArrayList<ManifestEntry> getReceivers() {
        return receivers;
    }

    public ArrayList<ManifestEntry> getServices() {
        return services;
    }

    public ArrayList<MetaItem> getMetaItems() {
        return metaItems;
    }

    public ArrayList<String> getDrawableNames() {
        return drawableNames;
    }

    public ArrayList<String> getLayoutNames() {
        return layoutNames;
    }

    public ArrayList<String> getStringNames() {
        return stringNames;
    }
}
