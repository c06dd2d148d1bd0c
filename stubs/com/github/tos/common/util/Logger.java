// Working replacement of the library class com.github.tos.common.util.Logger for this build, written
// from the app's callers: prints through android.util.Log the priorities enabled in a bit mask
// (bit 1 << (priority - 1); 62 enables VERBOSE to ERROR). Nothing is printed until a mask is set.
package com.github.tos.common.util;

import android.util.Log;

public final class Logger {
    private static int printLevel;

    private Logger() {
    }

    public static void setPrintLevel(int level) {
        printLevel = level;
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    private static void print(int priority, String tag, String msg) {
        if ((printLevel & (1 << (priority - 1))) != 0) Log.println(priority, tag, msg);
    }
}
