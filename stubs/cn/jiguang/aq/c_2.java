// Plain stand-in for a JPush logger member that app/util/StringHelper.kt calls (not served, not rebuilt).
package cn.jiguang.aq;

import android.util.Log;

public class c_2 {
    public static void g(String tag, String msg) {
        Log.i(tag, msg);
    }
}
