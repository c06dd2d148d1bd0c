// Plain stand-in for the AMap location SDK (device, not rebuilt), written from the app's callers:
// it hands on the fixes of Android's LocationManager.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
