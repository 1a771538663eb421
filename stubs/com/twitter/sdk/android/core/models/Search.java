// Stand-in for Twitter Kit's Search model: the tweets of a search answer (JSON "statuses").
// Not the real library.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Search {

    @SerializedName("statuses")
    public List<Tweet> tweets;
}
