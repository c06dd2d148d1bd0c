// Plain stand-in for the Mob SMSSDK sign-in service (not served, not rebuilt), written from the app's callers:
// it reports every code as sent; the server checks the code at login.
package cn.smssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(null, country, phone);
    }

    // Result -1 (sent) with no data, reported on a background thread.
    public static void getVerificationCode(String tempCode, String country, String phone) {
        new Thread(() -> {
            for (EventHandler handler : handlers) {
                handler.afterEvent(EVENT_GET_VERIFICATION_CODE, -1, null);
            }
        }).start();
    }
}
