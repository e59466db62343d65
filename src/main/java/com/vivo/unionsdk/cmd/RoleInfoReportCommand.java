/*
 * A command with key 17; setCommandParams keeps the role object in a field, not among the string
 * parameters.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/** Reports the player's role. */
public class RoleInfoReportCommand extends BaseCommand {
    public static final int KEY = 17;
    private VivoRoleInfo roleInfo;

    public RoleInfoReportCommand() {
        super(KEY);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
