// Stand-in for Google Maps' MapsInitializer (Play services): the stand-in maps need no set-up, so
// initialising always succeeds (ConnectionResult.SUCCESS, 0). Not the real library.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
