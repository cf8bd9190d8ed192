/*
 * Holds a single permission name as a nested string constant.
 */
package com.melrelio.wsclient;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.melrelio.hikematepro.permission.C2D_MESSAGE";
    }
}
