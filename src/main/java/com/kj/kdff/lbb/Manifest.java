/*
 * Holds the name of a custom Android permission as a constant.
 */
package com.kj.kdff.lbb;

public final class Manifest {
    public static final class permission {
        public static final String lbb = "getui.permission.GetuiService.com.kj.kdff.lbb";
    }
}
