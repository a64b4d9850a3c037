/*
 * Holds custom permission name strings as constants, grouped under a nested permission class.
 */
package com.galsara.phpfoxmobile;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "app.example.android.permission.C2D_MESSAGE";
        public static final String JITSI_BROADCAST = "app.example.android.permission.JITSI_BROADCAST";
    }
}
