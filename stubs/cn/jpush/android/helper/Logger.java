// Plain stand-in for a JPush logger member that app/util/StringHelper.kt calls (not served, not rebuilt).
package cn.jpush.android.helper;

import android.util.Log;

public class Logger {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void ww(String tag, String msg) {
        Log.w(tag, msg);
    }
}
