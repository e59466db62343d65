package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** The player's role in the game, reported to the game-center app. */
public class VivoRoleInfo {

    public Map<String, String> toMapParams() {
        return new HashMap<>();
    }
}
