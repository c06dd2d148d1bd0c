// Plain stand-in for the JPush push service (not served, not rebuilt), written from the app's callers.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
