// Plain stand-in for a JPush logger member that app/util/StringHelper.kt calls (not served, not rebuilt).
package cn.jiguang.af;

import android.util.Log;

public class a {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
