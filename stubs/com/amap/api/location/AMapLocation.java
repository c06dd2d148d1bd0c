// Plain stand-in for the AMap location SDK (device, not rebuilt), written from the app's callers:
// it hands on the fixes of Android's LocationManager.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    // The device gives no location type, error code or address.
    public int getLocationType() {
        return 0;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getAddress() {
        return "";
    }
}
