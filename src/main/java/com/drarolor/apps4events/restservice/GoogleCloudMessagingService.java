/*
 * Retrofit interface that registers an Android device's registration id for one event.
 */
package com.drarolor.apps4events.restservice;

import com.drarolor.apps4events.model.ServerResponse;

import retrofit.Callback;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Query;

public interface GoogleCloudMessagingService {

    /**
     * A PUT with no body, because every value goes in the query string or a header; the payload is
     * typed Object.
     */
    @PUT(value = "/v1/device/registerAndroid")
    public void registerAndroid(@Header("idioma") String language, @Query("idEvento") Integer idEvento, @Query("registrationId") String registrationId, Callback<ServerResponse<Object>> callback);
}
