/*
 * Exposes a single permission name as a compile-time String constant.
 */
package com.melrelio.soap.hikemate;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melrelio.hikematepro.permission.C2D_MESSAGE";
    }
}
