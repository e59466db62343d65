/*
 * Keeps a list of processors for each event type, in registration order; emitEvent offers an event
 * to every processor in its type's list.
 */
package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/** Hands a virtual view's events (type 0: click) to the processors registered for the type. */
public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    /**
     * Registering the same processor twice keeps both entries, so it will be called twice.
     */
    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }

    public boolean emitEvent(int type, EventData data) {
        boolean handled = false;
        List<IEventProcessor> list = processors.get(type);
        if (list != null) {
            for (IEventProcessor processor : list) {
                // The |= operator still calls every processor after one has handled the event. The
                // result is true when any processor handled it, and false when the type has no
                // processors.
                handled |= processor.process(data);
            }
        }
        return handled;
    }
}
