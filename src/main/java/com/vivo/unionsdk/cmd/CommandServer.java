/*
 * Serves the command side for other packages, and here reports every package as type -1.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * The serving side of commands. This process serves no other client package: none has registered an app
 * type with it, so every package's type is unknown (-1).
 */
public class CommandServer {
    private static final CommandServer INSTANCE = new CommandServer();

    private CommandServer() {
    }

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static CommandServer getInstance(Context context) {
        return INSTANCE;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
