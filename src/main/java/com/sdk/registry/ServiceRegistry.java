/*
 * InstanceRegistry backed by a static table from service Class to a SparseArray of instances keyed
 * by int, filled once during class initialization; the accessor o0o0oO is native.
 */
package com.sdk.registry;

import android.support.util.iMoQqgVy;
import android.util.SparseArray;

import java.util.HashMap;

import app.registry2.InstanceRegistry;
import app.sdk.service.registry.api.core.CoreService;
import app.sdk.core.CoreServiceImpl;

public final class ServiceRegistry implements InstanceRegistry {
  private static final HashMap<Class, SparseArray<Object>> services;
  static {
    iMoQqgVy.classes2Init0(270);
    services = new HashMap<>();
    final SparseArray<Object> array = new SparseArray<Object>();
    // Only key 0 is filled, so SparseArray.get for any other key returns null.
    array.put(0, new CoreServiceImpl());
    services.put( CoreService.class, array);
  }

  @Override
  public native HashMap<Class, SparseArray<Object>> o0o0oO();
}
