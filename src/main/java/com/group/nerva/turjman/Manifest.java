/*
 * Exposes the app-specific C2D_MESSAGE permission name as a string constant.
 */
package com.group.nerva.turjman;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE ="com.group.nerva.turjman.permission.C2D_MESSAGE";
    }
}
