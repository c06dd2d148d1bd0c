// Plain stand-in for the JPush push service (not served, not rebuilt), written from the app's callers.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    // The alias the app last bound; no push connection exists, so nothing is reported back.
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    // Read by the tests: the alias the app bound last, null once deleted.
    public static String getAlias() {
        return alias;
    }
}
