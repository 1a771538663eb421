// Stand-in for Twitter Kit's AppSession: a guest (app-only) session, made with new AppSession().
// The stand-in search service needs no token, so it holds none. Not the real library.
package com.twitter.sdk.android.core;

public class AppSession {
}
