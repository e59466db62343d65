/*
 * Records one entry per put call, in order and with duplicates kept. Each entry names the view,
 * the attribute key, the raw value text and its type.
 */
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/** The attributes of a tree whose values are expressions (${key}), kept to be filled by the bound data. */
public class ViewCache {
    /**
     * An immutable pairing of a view with one of its attribute keys and the unparsed value.
     */
    private static class Item {
        final ViewBase view;
        final int key;
        final String value;
        final int type;

        Item(ViewBase view, int key, String value, int type) {
            this.view = view;
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int type) {
        items.add(new Item(view, key, value, type));
    }
}
