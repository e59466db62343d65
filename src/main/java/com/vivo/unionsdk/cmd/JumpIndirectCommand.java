/*
 * A command with key 10; setParams sends the jump type as its enum constant name, not its ordinal.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/** Opens a page of the game-center app by its jump type. */
public class JumpIndirectCommand extends BaseCommand {
    public static final int KEY = 10;

    public JumpIndirectCommand() {
        super(KEY);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        addParam("jumpType", jumpType.name());
    }
}
