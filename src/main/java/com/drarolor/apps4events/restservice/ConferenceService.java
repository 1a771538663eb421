/*
 * Retrofit interface that lists the conferences of one program within one event.
 */
package com.drarolor.apps4events.restservice;

import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.model.ServerResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ConferenceService {

    /**
     * This call sends no idioma header, and its list is not wrapped in ModelDateResponse; a null
     * id is left out of the query string.
     */
    @GET(value = "/conferencias/list")
    public void list(@Query("idEvento") Integer idEvento, @Query("idPrograma") Integer idPrograma, Callback<ServerResponse<List<Conference>>> callback);
}
