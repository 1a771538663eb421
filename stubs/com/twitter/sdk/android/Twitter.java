// Stand-in for Twitter Kit's Twitter: gives the API client of a session. Not the real library.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.AppSession;
import com.twitter.sdk.android.core.TwitterApiClient;

public class Twitter {

    private Twitter() {
    }

    public static TwitterApiClient getApiClient(AppSession session) {
        return new TwitterApiClient(session);
    }
}
