/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package com.ixdavik.LoughRynn;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixdavik.LoughRynn.permission.C2D_MESSAGE";
    }
}
