/*
 * Builds command 21 from a command name and a params string, both stored through addParam under
 * the keys "command" and "params".
 */
package com.vivo.unionsdk.cmd;

/** A named command with free parameters; the answer comes back under the same name. */
public class VivoUnionCommand extends BaseCommand {
    public static final int KEY = 21;

    public VivoUnionCommand() {
        super(KEY);
    }

    public void setCommandParams(String command, String params) {
        addParam("command", command);
        addParam("params", params);
    }
}
