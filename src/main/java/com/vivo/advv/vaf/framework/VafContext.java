/*
 * Creates one string loader, one event manager and one view manager per instance and hands them
 * out, so every view built through it shares them. The view manager receives this instance in the
 * constructor body, after the field initialisers, so the loader and event manager already exist
 * while it registers its builders.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/** What the virtual views of one host share: its context, the attribute keys, the builders and the events. */
public class VafContext {
    private final Context mContext;
    private final StringLoader mStringLoader = new StringLoader();
    private final EventManager mEventManager = new EventManager();
    private final ViewManager mViewManager;

    public VafContext(Context context) {
        mContext = context;
        mViewManager = new ViewManager(this);
    }

    public Context forViewConstruction() {
        return mContext;
    }

    public StringLoader getStringLoader() {
        return mStringLoader;
    }

    public ViewManager getViewManager() {
        return mViewManager;
    }

    public EventManager getEventManager() {
        return mEventManager;
    }
}
