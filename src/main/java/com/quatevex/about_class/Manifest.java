/*
 * Holds the flashlight permission name as a string constant for code references.
 */
package com.quatevex.about_class;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
