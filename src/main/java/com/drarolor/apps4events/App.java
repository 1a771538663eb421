package com.drarolor.apps4events;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.orm.SugarContext;
import com.twitter.sdk.android.core.AppSession;

/**
 * Application de la app: arranca la base de datos de Sugar y guarda el tracker de Analytics y la
 * sesion de invitado de Twitter.
 */
public class App extends Application {

    // Id de seguimiento de Google Analytics de la app
    private static final String TRACKING_ID = "UA-XXXXXXXX-X";

    private Tracker mTracker;

    private AppSession mGuestAppSession;

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
    }

    /**
     * Tracker con el que los fragmentos envian sus pantallas a Analytics. Se crea la primera vez.
     */
    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }

    /**
     * Sesion de invitado de Twitter con la que se buscan los tweets del hashtag.
     */
    public AppSession getGuestAppSession() {
        if (mGuestAppSession == null) {
            mGuestAppSession = new AppSession();
        }
        return mGuestAppSession;
    }
}
