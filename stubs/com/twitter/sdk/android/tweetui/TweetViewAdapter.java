// Stand-in for Twitter Kit's TweetViewAdapter: a list adapter over its own modifiable list of
// tweets (getTweets()); each row is a plain view with the author's name and @screen name above
// the tweet's text. Not the real library.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

public class TweetViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<Tweet> tweets = new ArrayList<Tweet>();

    public TweetViewAdapter(Context context) {
        this.context = context;
    }

    public List<Tweet> getTweets() {
        return tweets;
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tweets.get(position).id;
    }

    /**
     * Each row here is a plain layout of two text views, author and tweet text, unlike Twitter
     * Kit, whose adapter draws each tweet with its own tweet view, compact by default.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView author = new TextView(context);
            author.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(author);
            row.addView(new TextView(context));
        }
        Tweet tweet = tweets.get(position);
        String author = "";
        if (tweet.user != null) {
            author = tweet.user.name + " @" + tweet.user.screenName;
        }
        ((TextView) row.getChildAt(0)).setText(author);
        ((TextView) row.getChildAt(1)).setText(tweet.text);
        return row;
    }
}
