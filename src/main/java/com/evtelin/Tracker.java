/*
 * Static, non-instantiable event entry points: each takes an event name, alone or with a string
 * map or an object map, or takes no argument, and runs in native code.
 */
package com.evtelin;

import android.support.util.iMoQqgVy;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {
  private static boolean initialized;

  static {
    iMoQqgVy.classes2Init0(874);
  }

  private Tracker() {
  }

  public static native void EGDfVv(String event);
  public static native void o0o0oO(String event, HashMap<String, String> ap);
  public static native void mScAbxiCTSZdTOYNKNKq(String event, Map<String, Object> ap);
  public static native void NktnDgO();
}
