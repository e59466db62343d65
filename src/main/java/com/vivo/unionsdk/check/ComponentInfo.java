/*
 * Holds one manifest component's class name, kept by ManifestEntry, together with its theme
 * resource id and the intent filters copied onto it, so the component's declarations can be
 * checked later.
 */
package com.vivo.unionsdk.check;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ComponentInfo extends ManifestEntry implements ComponentEntry {
    /**
     * Starts empty. getIntentFilters hands out this same list, so any change a caller makes to it
     * shows up here.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();
    private int theme;

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 85) + getName() + StringDecryptor.decrypt2(new byte[]{}, 122) + this.intentFilters
                + StringDecoder.decode(new byte[]{}, 134);
    }

    public ComponentInfo(String className) {
        super(className);
    }

    /**
     * Null filters are skipped here. A filter added twice is kept twice.
     */
    public void addIntentFilter(IntentFilter filter) {
        if (filter != null) {
            this.intentFilters.add(filter);
        }
    }
}
