/*
 * Builds a command with key 25 from the caller's page parameters. It then adds the jump type and,
 * when there is an activity, the screen orientation.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Opens a page of the game-center app (login, pay, exit, ...) by its jump type, with the page's parameters. */
public class JumpCommand extends BaseCommand {
    public static final int KEY = 25;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(KEY);
        // The caller's map goes in first, so the jumpType and orientation added after it win over
        // same-named caller keys: params {"jumpType":"9"} with jumpType 3 sends "3".
        setParams(params);
        addParam("jumpType", String.valueOf(jumpType));
        if (activity != null) {
            // Sent as the integer from Configuration.orientation, as text.
            addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        }
    }
}
