// Stand-in for Twitter Kit's SearchService: GET /1.1/search/tweets.json on the client's host with
// q, geocode, lang, locale, result_type, count, until, since_id, max_id and include_entities as
// query parameters; those given as null, and a max_id of 0, are left out. The answer's JSON
// {"statuses":[{"id","text","user":{"name","screen_name"}}]} is parsed by Gson into a Search.
// Not the real library.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Search;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

public class SearchService {

    interface Api {
        @GET("/1.1/search/tweets.json")
        void tweets(@Query("q") String query, @Query("geocode") String geocode, @Query("lang") String lang,
                    @Query("locale") String locale, @Query("result_type") String resultType,
                    @Query("count") Integer count, @Query("until") String until,
                    @Query("since_id") Long sinceId, @Query("max_id") Long maxId,
                    @Query("include_entities") Boolean includeEntities, Callback<Search> callback);
    }

    private final Api api;

    public SearchService(RestAdapter restAdapter) {
        api = restAdapter.create(Api.class);
    }

    public void tweets(String query, String geocode, String lang, String locale, String resultType,
                       Integer count, String until, Long sinceId, Long maxId, Boolean includeEntities,
                       Callback<Search> callback) {
        if (maxId != null && maxId == 0) {
            maxId = null;
        }
        api.tweets(query, geocode, lang, locale, resultType, count, until, sinceId, maxId, includeEntities, callback);
    }
}
