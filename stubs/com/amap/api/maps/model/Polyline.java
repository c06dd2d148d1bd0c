// Plain stand-in for the AMap map renderer (not rebuilt), written from the app's callers: it draws nothing
// and keeps what the app gives it.
package com.amap.api.maps.model;

public class Polyline {
    public final PolylineOptions options;
    private float zIndex;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
