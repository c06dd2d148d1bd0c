// Working replacement of the library class com.github.tos.http.Configuration for this build, written
// from the app's callers: the settings of one EasyHttp request.
package com.github.tos.http;

import java.util.HashMap;
import java.util.Map;

public class Configuration {
    /** Whole-call timeout in seconds; 0 means none. */
    public int callTimeout;
    /** Headers sent with the request. */
    public Map<String, String> headers = new HashMap<>();
}
