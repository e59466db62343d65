/*
 * A meta-data requirement: ManifestEntry holds the name and this class adds the required value, so
 * the inherited getName fulfils MetaItem's getName.
 */
package com.vivo.unionsdk.check;

/** A meta-data entry of the SDK's config: its name and the value the manifest must give it ("" for any value). */
public class KeyValueInfo extends ManifestEntry implements MetaItem {
    /**
     * An empty string here means any value in the manifest is accepted.
     */
    private final String value;

    public KeyValueInfo(String name, String value) {
        super(name);
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
