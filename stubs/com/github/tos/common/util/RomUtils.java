// Working replacement of the library class com.github.tos.common.util.RomUtils for this build, written
// from the app's callers: tells the vendor ROM from Build fields and system properties.
package com.github.tos.common.util;

import android.os.Build;
import android.text.TextUtils;

public final class RomUtils {
    private RomUtils() {
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivoOS() {
        return !TextUtils.isEmpty(systemProperty("ro.vivo.os.version"));
    }

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isEMUI() {
        return !TextUtils.isEmpty(systemProperty("ro.build.version.emui"));
    }

    public static boolean isOppoOS() {
        return !TextUtils.isEmpty(systemProperty("ro.build.version.opporom"));
    }

    /** android.os.SystemProperties is not public API, so it is reached by reflection; "" on failure. */
    private static String systemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
