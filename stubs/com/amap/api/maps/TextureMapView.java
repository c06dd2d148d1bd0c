// Plain stand-in for the AMap map renderer (not rebuilt), written from the app's callers: it draws nothing
// and keeps what the app gives it.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
