// Plain stand-in for the AMap location SDK (device, not rebuilt), written from the app's callers:
// it hands on the fixes of Android's LocationManager.
package com.amap.api.location;

public class AMapLocationClientOption {
    private long interval = 2000;

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
