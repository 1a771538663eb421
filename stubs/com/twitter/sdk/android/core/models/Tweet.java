// Stand-in for Twitter Kit's Tweet model: id, text and author (JSON "id", "text", "user").
// Not the real library.
package com.twitter.sdk.android.core.models;

public class Tweet {

    public long id;
    public String text;
    public User user;
}
