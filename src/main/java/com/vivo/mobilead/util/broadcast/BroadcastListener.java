/*
 * A single callback that hands a broadcast's payload to a registered listener.
 */
package com.vivo.mobilead.util.broadcast;

/** Receives the ad SDK's broadcasts of an action. */
public interface BroadcastListener {

    void onBroadcast(BroadcastPayload payload);
}
