/*
 * Holds scene ids in the nested Scene class. Only DEFAULT, with the value 0, is defined.
 */
package com.vivo.mobilead.info;

/** Where an ad is shown. */
public class SceneConstants {
    public static class Scene {
        public static final int DEFAULT = 0;
    }
}
