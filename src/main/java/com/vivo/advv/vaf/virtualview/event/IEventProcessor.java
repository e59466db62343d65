/*
 * One handler of emitted events; it returns true when it handled the event.
 */
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
