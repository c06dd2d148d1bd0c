// Plain stand-in for the JPush push service (not served, not rebuilt), written from the app's callers.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;
}
