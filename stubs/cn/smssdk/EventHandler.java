// Plain stand-in for the Mob SMSSDK sign-in service (not served, not rebuilt), written from the app's callers:
// it reports every code as sent; the server checks the code at login.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
