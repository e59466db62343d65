/*
 * One method, run, which receives the context the module starts with.
 */
package com.vivo.unionsdk.m.cache;

import android.content.Context;

/** A module's start-up work, named in the SDK config and run by {@link ModuleLoader}. */
public interface Task {
    void run(Context context);
}
