/*
 * Gives the name and required value of a meta-data item; KeyValueInfo implements it.
 */
package com.vivo.unionsdk.check;

/** A meta-data item that the config asks the manifest for ({@link KeyValueInfo}). */
public interface MetaItem {
    String getName();

    String getValue();
}
