package com.drarolor.apps4events.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

public class Utils {

    private static final String PREFERENCES = "preferences";
    private static final String PRIMARY_COLOR = "primary_color";
    private static final String ACCENT_COLOR = "accent_color";

    /**
     * Fuente Roboto Light de assets.
     */
    public static Typeface getFontLight(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
    }

    /**
     * Fuente Roboto Bold de assets.
     */
    public static Typeface getFontBold(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
    }

    /**
     * Adds "http://" to a URL that starts with neither "http://" nor "https://", so that
     * "www.example.org" becomes "http://www.example.org".
     */
    public static String getURLwithHTTP(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * The event's primary colour as MainActivity keeps it (for example "#3F51B5"), or null when
     * none was kept.
     */
    public static String getPrimaryColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(PRIMARY_COLOR, null);
    }

    /**
     * The event's accent colour as MainActivity keeps it, or null when none was kept.
     */
    public static String getAccentColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(ACCENT_COLOR, null);
    }
}
