// Stand-in for Google Maps' BitmapDescriptorFactory (Play services): a marker icon from a
// drawable resource. Not the real library.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
