/*
 * Gives an attribute name's id as its hashCode, which matches the KEY_ constants of the views. A
 * null name gives 0, and create has no effect.
 */
package com.vivo.advv.vaf.virtualview.loader;

/** Attribute names to the int keys the views switch on (the name's hash). */
public class StringLoader {
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
