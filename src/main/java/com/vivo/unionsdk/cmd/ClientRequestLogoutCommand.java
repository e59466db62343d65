/*
 * A command with key 5; setCommandParams sends the code as decimal text, e.g. -1 becomes "-1".
 */
package com.vivo.unionsdk.cmd;

/** Asks the game-center app to log the game's account out. */
public class ClientRequestLogoutCommand extends BaseCommand {
    public static final int KEY = 5;

    public ClientRequestLogoutCommand() {
        super(KEY);
    }

    public void setCommandParams(int code) {
        addParam("code", String.valueOf(code));
    }
}
