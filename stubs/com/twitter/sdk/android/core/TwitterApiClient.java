// Stand-in for Twitter Kit's TwitterApiClient: a Retrofit 1.9 RestAdapter on the fixed Twitter
// API host http://api.twitter.example (reached through the JVM's HTTP proxy settings), giving
// the search service. Not the real library.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.SearchService;

import retrofit.RestAdapter;

public class TwitterApiClient {

    private static final String ENDPOINT = "http://api.twitter.example";

    private final RestAdapter restAdapter;

    public TwitterApiClient(AppSession session) {
        restAdapter = new RestAdapter.Builder().setEndpoint(ENDPOINT).build();
    }

    public SearchService getSearchService() {
        return new SearchService(restAdapter);
    }
}
