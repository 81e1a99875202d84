/*
 * Groups the app's custom permission names as string constants, each under the app package's
 * permission prefix, so code can refer to them without repeating literals.
 */
package com.obdario.wisdomstudy;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obdario.wisdomstudy.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.obdario.wisdomstudy.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.obdario.wisdomstudy.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "com.obdario.wisdomstudy.permission.RECEIVE_MSG";
    }
}
