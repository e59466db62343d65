/*
 * Builds the JSON text sent to a page. setCallback, setChannel and setPayload return this so they
 * chain. toJsonString writes the callback, the lowercased channel, the payload type's ordinal as
 * code, and its data object. EventTiming and VisibilityPayload produce separate JSON objects for a
 * video state with its position and for visibility.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/** A message to a page's callback: the callback's name, the channel, and a payload with its result code and data. */
public class JsEvent {
    public enum EventChannel {
        DEFAULT
    }

    /** 0 success, 1 failure. */
    public enum PayloadType {
        SUCCESS, FAILURE
    }

    public enum VideoEvent {
        STARTED, PLAYING, PAUSED, COMPLETED, ERROR
    }

    public enum VisibilityState {
        VISIBLE, HIDDEN
    }

    public static class EventPayload {
        private final PayloadType type;
        private final JSONObject data;

        public EventPayload(PayloadType type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }

    /** A video event at a position (ms). */
    public static class EventTiming {
        private final VideoEvent event;
        private final long position;

        public EventTiming(VideoEvent event, long position) {
            this.event = event;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // The enum name is lowercased, so COMPLETED becomes completed; position is written
                // as given.
                json.put("state", event.name().toLowerCase());
                json.put("position", position);
            } catch (JSONException ignored) {
                // keys are not null
            }
            return json;
        }
    }

    public static class VisibilityPayload {
        private final VisibilityState state;

        public VisibilityPayload(VisibilityState state) {
            this.state = state;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // VISIBLE gives true and HIDDEN gives false.
                json.put("visible", state == VisibilityState.VISIBLE);
            } catch (JSONException ignored) {
                // keys are not null
            }
            return json;
        }
    }

    private String callback;
    /**
     * Defaults to DEFAULT, which is written as default.
     */
    private EventChannel channel = EventChannel.DEFAULT;
    private EventPayload payload;

    public JsEvent setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public JsEvent setChannel(EventChannel channel) {
        this.channel = channel;
        return this;
    }

    public JsEvent setPayload(EventPayload payload) {
        this.payload = payload;
        return this;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // A null callback leaves the key out, since org.json's put removes a key whose value
            // is null.
            json.put("callback", callback);
            json.put("channel", channel.name().toLowerCase());
            // Without a payload, neither code nor data appears; with one, code is the type's
            // ordinal.
            if (payload != null) {
                json.put("code", payload.type.ordinal());
                // A null data object likewise leaves the data key out.
                json.put("data", payload.data);
            }
        } catch (JSONException ignored) {
            // keys are not null
        }
        return json.toString();
    }
}
