// Stand-in for Google Maps' CameraPosition (Play services): where the stand-in map's camera looks
// (target) and its zoom, as GoogleMap.getCameraPosition() gives it. Not the real library.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
