/*
 * Retrofit interface for an event's data and its module list. Both calls are asynchronous, and
 * both send the event id as a query parameter and the language as the idioma header.
 */
package com.drarolor.apps4events.restservice;

import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.model.ModelDateResponse;
import com.drarolor.apps4events.model.ServerResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface EventService {

    /**
     * Event data comes wrapped in ModelDateResponse.
     */
    @GET(value = "/v1/evento/datos")
    public void datos(@Query("idEvento") Integer idEvento, @Header("idioma") String language, Callback<ServerResponse<ModelDateResponse<Event>>> callback);

    /**
     * Modules come as a bare list, with no ModelDateResponse wrapper.
     */
    @GET(value = "/v1/evento/modulos")
    public void modules(@Query("idEvento") Integer idEvento, @Header("idioma") String language, Callback<ServerResponse<List<com.drarolor.apps4events.model.Module>>> callback);
}
