/*
 * Holds a stage code and a message key, either given directly or read from two decoded intent
 * extras. BroadcastManager uses the message to pick listeners and the code to decide which earlier
 * stages to replay.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import app.crypto.StringDecoder;

/*
 * 广播信息
 */

public class BroadcastPayload {

    public int code;

    public String message;

    public BroadcastPayload(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A missing code extra defaults to 0. A null intent leaves code at 0 and message null, and the
     * manager drops such payloads.
     */
    public BroadcastPayload(Intent intent) {
        if (intent != null) {
            code = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 196), 0);
            message = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 195));
        }
    }
}
