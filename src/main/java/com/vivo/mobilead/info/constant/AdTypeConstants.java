/*
 * Defines one constant, AD_TYPE, with the value 4.
 */
package com.vivo.mobilead.info.constant;

/** The ad type that the reward video's reports carry. */
public class AdTypeConstants {
    public static final int AD_TYPE = 4;
}
