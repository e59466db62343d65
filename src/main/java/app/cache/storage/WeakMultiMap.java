/*
 * Maps each key to a list of weakly held values. getValues, under this object's lock, collects the
 * values still alive into a new list and removes cleared references from the stored list. It drops
 * the key once no live values remain. A missing or empty list gives an immutable empty list.
 */
package app.cache.storage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeakMultiMap<K, V> {

    public Map<K, List<WeakReference<V>>> entries = new HashMap<>();

    public Collection<V> getValues(K key) {
        synchronized (this) {
            List<WeakReference<V>> weakReferences = entries.get(key);
            if (weakReferences == null || weakReferences.isEmpty()) {
                return Collections.emptyList();
            }
            Iterator<WeakReference<V>> iterator = weakReferences.iterator();
            ArrayList<V> strongReferences = new ArrayList<>();
            while (iterator.hasNext()) {
                WeakReference<V> reference = iterator.next();
                V reff = reference.get();
                if (reff == null) {
                    iterator.remove();
                    continue;
                }
                strongReferences.add(reff);
            }
            // Removing the key here keeps collected entries from leaving empty lists in the map.
            if (strongReferences.isEmpty()) {
                entries.remove(key);
            }
            return strongReferences;
        }
    }

}
