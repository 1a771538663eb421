// Stand-in for Twitter Kit's Callback: a Retrofit 1.9 callback that hands the parsed body over as
// a Result and any Retrofit error as a TwitterException. Runs where Retrofit delivers callbacks
// (the Android main thread). Not the real library.
package com.twitter.sdk.android.core;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class Callback<T> implements retrofit.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void success(T data, Response response) {
        success(new Result<T>(data));
    }

    @Override
    public final void failure(RetrofitError error) {
        failure(new TwitterException(error.getMessage(), error));
    }
}
