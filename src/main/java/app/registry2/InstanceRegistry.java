/*
 * A contract with one method. The map's value type, SparseArray, lets lookups go by class and then
 * by an int index without boxing the index.
 */
package app.registry2;

import android.util.SparseArray;

import java.util.HashMap;

/** Hands out the instances a registry holds, by service type, then by index. */
public interface InstanceRegistry {

    HashMap<Class, SparseArray<Object>> o0o0oO();
}
