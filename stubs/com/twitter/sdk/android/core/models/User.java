// Stand-in for Twitter Kit's User model: a tweet's author (JSON "name", "screen_name").
// Not the real library.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {

    public String name;
    @SerializedName("screen_name")
    public String screenName;
}
