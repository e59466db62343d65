package com.vivo.unionsdk.open;

/** The player's role in the game, reported to the game-center app. */
public class VivoRoleInfo {
}
