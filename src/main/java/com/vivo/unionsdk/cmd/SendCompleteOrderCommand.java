/*
 * A command with key 23 that sends the completed trade numbers as one string under "transNos".
 */
package com.vivo.unionsdk.cmd;

/** Reports orders that the game completed. */
public class SendCompleteOrderCommand extends BaseCommand {
    public static final int KEY = 23;

    public SendCompleteOrderCommand() {
        super(KEY);
    }

    public void setParams(String transNos) {
        addParam("transNos", transNos);
    }
}
