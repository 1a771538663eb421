// Stand-in for Twitter Kit's TwitterException: a failed call. Not the real library.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
