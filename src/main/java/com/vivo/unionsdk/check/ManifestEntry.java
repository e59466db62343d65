/*
 * Holds the name by which a manifest component or entry is identified; KeyValueInfo extends it
 * with a value.
 */
package com.vivo.unionsdk.check;

/** A component (or other manifest entry) by its name, as the config self-check compares them. */
public class ManifestEntry {
    private final String name;

    public ManifestEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
