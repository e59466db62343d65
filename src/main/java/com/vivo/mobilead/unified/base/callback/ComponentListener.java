/*
 * Both the event name and its params arrive as strings, unparsed.
 */
package com.vivo.mobilead.unified.base.callback;

/** Events of a page's light components. */
public interface ComponentListener {
    void onComponentEvent(String event, String params);
}
