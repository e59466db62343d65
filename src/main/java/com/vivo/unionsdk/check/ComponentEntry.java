/*
 * A component entry exposes the name, theme and intent filters that the manifest self-check
 * compares; ManifestInfo keeps several lists of these.
 */
package com.vivo.unionsdk.check;

import android.content.IntentFilter;

import java.util.ArrayList;

/** An activity-like component with its theme and intent filters ({@link ComponentInfo}). */
public interface ComponentEntry {
    String getName();

    int getTheme();

    ArrayList<IntentFilter> getIntentFilters();
}
