/*
 * Shows recent tweets for the hashtag of the first stored Event, fetched page by page through the
 * Twitter search service with a guest session. onCreateView builds an empty TweetViewAdapter and a
 * scroll listener. onResume shows the progress panel and requests a page. Scrolling to the bottom
 * of the list requests the next page, using mMaxId as the upper bound. Two flags stop a second
 * scroll-triggered request while one is pending, and stop paging once a page comes back empty.
 * showResults, reached after each success or failure, switches between the tweet list and the
 * no-results panel by the adapter's count and hides both progress indicators.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.AppSession;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Search;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.SearchService;
import com.twitter.sdk.android.tweetui.TweetViewAdapter;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HashtagFragment#newInstance()} factory method to
 * create an instance of this fragment.
 */
public class HashtagFragment extends Fragment {

    private static final String SCREEN_NAME = "hashtag";
    private static final String TAG = HashtagFragment.class.getName();
    /**
     * Result type passed to the search so that it returns recent tweets; paging through mMaxId
     * walks from newer ids to older ones.
     */
    private static final String SEARCH_RESULT_TYPE = "recent";
    /**
     * Number of tweets asked for in each request.
     */
    private static final int SEARCH_COUNT = 20;


    LinearLayout mLinearLayoutProgress;
    LinearLayout mLinearLayoutNoResults;
    TextView mTextViewNoTweets;
    RelativeLayout mRelativeLayoutData;
    ListView mListViewTweets;
    ProgressBar mProgressBarLoadingMore;

    /**
     * Set once a page returns no tweets; from then on, scrolling to the end requests nothing more.
     * It is reset only when a new view is created.
     */
    private boolean mFlagEndOfSearchResults = false;
    /**
     * True while a request started by scrolling is pending. The load started from onResume does
     * not set it.
     */
    private boolean mFlagIsLoading = false;

    /**
     * Starts at 0 with each new view. After each non-empty page it is lowered to just below the
     * oldest tweet received, so the next request continues from there.
     */
    private long mMaxId;
    /**
     * Holds every tweet received so far; each successful page is appended to its list in place.
     */
    private TweetViewAdapter mTweetAdapter;



    public HashtagFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment HashtagFragment.
     */
    public static HashtagFragment newInstance() {
        return new HashtagFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hashtag, container, false);

        mLinearLayoutProgress = (LinearLayout) rootView.findViewById(R.id.linearLayout_progress);
        mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);
        //Imagen del listado no results
        ImageView imageViewNoResults = (ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results);
        imageViewNoResults.setImageResource(R.drawable.im_no_twets);
        //Mensaje del listado no results
        mTextViewNoTweets = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
        mTextViewNoTweets.setTypeface(Utils.getFontLight(this.getActivity()));
        mTextViewNoTweets.setText(R.string.hashtag_generic_no_results);
        mRelativeLayoutData = (RelativeLayout) rootView.findViewById(R.id.hashtag_relativeLayout_data);
        mProgressBarLoadingMore = (ProgressBar) rootView.findViewById(R.id.hashtag_progressBar_loading_more);
        // A new view starts a new, empty list, so the search starts again from the newest tweets.
        mTweetAdapter = new TweetViewAdapter(this.getActivity());
        mMaxId = 0;
        mFlagEndOfSearchResults = false;
        mListViewTweets = (ListView) rootView.findViewById(android.R.id.list);
        mListViewTweets.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last item is visible, for example first visible 15 plus 5 visible
                // equals 20 total. The non-zero check skips the empty list, where 0 + 0 == 0 would
                // otherwise start a request before any tweets exist.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (!mFlagIsLoading && !mFlagEndOfSearchResults) {
                        // Set before the request starts, so repeated onScroll calls cannot start a
                        // second one. It is cleared in success, in failure and when the request
                        // cannot start.
                        mFlagIsLoading = true;
                        loadTweets(true);
                    }
                }
            }
        });

        mListViewTweets.setAdapter(mTweetAdapter);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        //Enviar información de la pantalla a Google Analytics
        Tracker t = ((App) getActivity().getApplication()).getTracker();
        t.setScreenName(SCREEN_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());

        // Each resume hides the list and the no-results panel and shows the full-screen progress
        // panel until showResults runs.
        mRelativeLayoutData.setVisibility(View.GONE);
        mLinearLayoutNoResults.setVisibility(View.GONE);
        mLinearLayoutProgress.setVisibility(View.VISIBLE);


        // Each resume requests one page with the current mMaxId and appends it. After the first
        // resume in a view, this continues below the tweets already shown rather than reloading
        // them.
        loadTweets(false);
    }


    /**
     * isLoadingMore only controls the small bottom progress bar; the request itself is the same
     * for the first page and for later ones.
     */
    private void loadTweets(final boolean isLoadingMore) {
        if (isLoadingMore) {
            mProgressBarLoadingMore.setVisibility(View.VISIBLE);
        }
        try {

            App app = (App) this.getActivity().getApplication();
            AppSession guestAppSession = app.getGuestAppSession();

            // Only the first stored event is used. With no events, no request is made and
            // showResults runs on whatever the adapter already holds.
            List<Event> events = Event.listAll(Event.class);
            if (events == null || events.size() == 0) {
                showResults();
            } else {
                Event event = events.get(0);
                // The no-results message is rewritten with the hashtag, so an empty result names
                // the tag that was searched.
                mTextViewNoTweets.setText(getActivity().getString(R.string.hashtag_no_results, event.getHashtag()));

                SearchService service = Twitter.getApiClient(guestAppSession).getSearchService();
                // Sends the hashtag as the query, SEARCH_COUNT as the page size and mMaxId as the
                // max id. The outcome arrives later in success or failure, not in this method.
                service.tweets(event.getHashtag(), null, null, null, SEARCH_RESULT_TYPE,
                        SEARCH_COUNT, null, null, mMaxId, true, new Callback<Search>() {
                            @Override
                            public void success(Result<Search> searchResult) {
                                mProgressBarLoadingMore.setVisibility(View.GONE);
                                final List<Tweet> tweets = searchResult.data.tweets;
                                // Tweets are appended to the adapter's own list and then
                                // notifyDataSetChanged redraws it, so earlier pages stay visible
                                // above the new ones.
                                mTweetAdapter.getTweets().addAll(tweets);
                                mTweetAdapter.notifyDataSetChanged();

                                // The max id bound is inclusive, so the next bound is the last,
                                // oldest id minus one. If a page ends at id 1000, the next request
                                // asks for ids up to 999 and does not repeat that tweet.
                                if (tweets.size() > 0) {
                                    // Update the max ID after data is loaded
                                    mMaxId = tweets.get(tweets.size() - 1).id - 1;
                                } else {
                                    // An empty page marks the end of the results, and the scroll
                                    // listener then stops requesting.
                                    mFlagEndOfSearchResults = true;
                                }

                                mFlagIsLoading = false;

                                showResults();
                            }

                            @Override
                            public void failure(TwitterException error) {
                                // The bottom bar is hidden whether or not the fragment is still
                                // added.
                                mProgressBarLoadingMore.setVisibility(View.GONE);
                                // The toast reports the failure while the fragment is still in its
                                // activity, and tweets already loaded stay in the list.
                                if (isAdded()) {
                                    Toast.makeText(getActivity(), R.string.hashtag_error_tweets, Toast.LENGTH_SHORT).show();
                                }
                                mFlagIsLoading = false;
                                showResults();
                            }
                        });
            }
        } catch (Exception e) {
            // Only exceptions thrown while setting up or starting the request end up here, and
            // they are logged. Failures of the request itself go to failure().
            Log.d(HashtagFragment.class.getName(), "Error obteniendo los Tweets. " + e.getMessage(), e);
            mFlagIsLoading = false;
            mProgressBarLoadingMore.setVisibility(View.GONE);
            // The panels are only switched when nothing has loaded, so an error on a later page
            // leaves the tweets already shown as they are.
            if (mTweetAdapter.getCount() == 0) {
                showResults();
            }
        }
    }


    private void showResults() {
        // Callbacks can arrive after the fragment has left its activity. In that case the views
        // are left untouched and only a log line is written.
        if (!isAdded()) {
            Log.i(TAG, "Me llegan los datos demasiado tarde. Ya no puedo hacer nada");
        } else {
            // The adapter count alone picks the panel, so tweets from any earlier page keep the
            // list visible even when the latest page was empty.
            if (mTweetAdapter.getCount() != 0) {
                mRelativeLayoutData.setVisibility(View.VISIBLE);
                mLinearLayoutNoResults.setVisibility(View.GONE);
            } else {
                mRelativeLayoutData.setVisibility(View.GONE);
                mLinearLayoutNoResults.setVisibility(View.VISIBLE);
            }
            mLinearLayoutProgress.setVisibility(View.GONE);
            mProgressBarLoadingMore.setVisibility(View.GONE);
        }
    }


}
