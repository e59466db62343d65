/*
 * A command with key 3 carrying the login info and whether it came from registration.
 */
package com.vivo.unionsdk.cmd;

/** Tells the game-center app about the game's login. */
public class ClientLoginCommand extends BaseCommand {
    public static final int KEY = 3;

    public ClientLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String loginInfo, boolean fromRegister) {
        addParam("loginInfo", loginInfo);
        // The flag travels as "true" or "false".
        addParam("fromRegister", String.valueOf(fromRegister));
    }
}
