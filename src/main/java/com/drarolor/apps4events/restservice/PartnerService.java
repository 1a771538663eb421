/*
 * Retrofit interface that fetches the partner list of one event.
 */
package com.drarolor.apps4events.restservice;

import com.drarolor.apps4events.model.ModelDateResponse;
import com.drarolor.apps4events.model.Partner;
import com.drarolor.apps4events.model.ServerResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface PartnerService {

    /**
     * The list of Partner arrives wrapped in ModelDateResponse and ServerResponse and reaches the
     * callback asynchronously; idioma carries the language.
     */
    @GET("/v1/colaboradores/list")
    void list(@Query("idEvento") Integer idEvento, @Header("idioma") String language, Callback<ServerResponse<ModelDateResponse<List<Partner>>>> callback);
}
