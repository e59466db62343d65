/*
 * A singleton that forwards each command, with its package name, unchanged to
 * AuthManager.sendCommand; it adds no checks or state of its own.
 */
package com.vivo.unionsdk.manager;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Sends the authentication chain's requests (verify, pay info) to the game-center app for a package. */
public class CommandDispatcher {
    private static final CommandDispatcher INSTANCE = new CommandDispatcher();

    public static CommandDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(String packageName, BaseCommand command) {
        AuthManager.getInstance().sendCommand(packageName, command);
    }
}
