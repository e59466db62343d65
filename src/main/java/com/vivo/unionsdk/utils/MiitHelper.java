/*
 * Answers by class presence alone: because initialize is false, the class is looked up through
 * this class's loader but its static code never runs.
 */
package com.vivo.unionsdk.utils;

/** The MIIT device-id (OAID) SDK: whether the app ships it, as apps packed for outside stores do. */
public class MiitHelper {

    public static boolean isOutward() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper", false, MiitHelper.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
