// Stand-in for Google Maps' BitmapDescriptor (Play services): names the drawable resource a
// marker is drawn with by the stand-in MapView. Not the real library.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    // Read by the stand-in MapView to draw the marker.
    public int getResourceId() {
        return resourceId;
    }
}
