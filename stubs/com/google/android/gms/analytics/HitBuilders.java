// Stand-in for Google Analytics' HitBuilders (Play services): AppViewBuilder builds the map of a
// screen-view hit ("&t" = "screenview"). Not the real library.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
