/*
 * A command with key 13 carrying the game's own login as four string parameters.
 */
package com.vivo.unionsdk.cmd;

/** Hands a login made by the game itself to the game-center app. */
public class RegisterLoginCommand extends BaseCommand {
    public static final int KEY = 13;

    public RegisterLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String openId, String authToken, String userName, String extraInfo) {
        addParam("openId", openId);
        addParam("authToken", authToken);
        addParam("userName", userName);
        addParam("extraInfo", extraInfo);
    }
}
