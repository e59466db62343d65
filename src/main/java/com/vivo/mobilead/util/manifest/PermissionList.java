/*
 * Holds the permissions checkPermissions iterates over; empty here, so none are checked.
 */
package com.vivo.mobilead.util.manifest;

public class PermissionList {

    public static final String[] PERMISSIONS = {
    };

}
