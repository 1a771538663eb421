/*
 * Retrofit interface that fetches the innovations listed for one event.
 */
package com.drarolor.apps4events.restservice;

import com.drarolor.apps4events.model.ModelDateResponse;
import com.drarolor.apps4events.model.ModelInnovationServerResponse;
import com.drarolor.apps4events.model.ServerResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface InnovationService {

    /**
     * The result is ModelInnovationServerResponse, wrapped in ModelDateResponse and
     * ServerResponse, and reaches the callback asynchronously; idioma carries the language.
     */
    @GET("/v1/innovaciones/list")
    void list(@Query("idEvento") Integer idEvento, @Header("idioma") String language, Callback<ServerResponse<ModelDateResponse<ModelInnovationServerResponse>>> callback);
}
