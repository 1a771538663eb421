/*
 * Retrofit interface that fetches the notification list of one event.
 */
package com.drarolor.apps4events.restservice;

import com.drarolor.apps4events.model.ModelDateResponse;
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.model.ServerResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface NotificationService {

    /**
     * The list of Notificacion arrives wrapped in ModelDateResponse and ServerResponse and reaches
     * the callback asynchronously; idioma carries the language.
     */
    @GET("/v1/notificacion/list")
    void list(@Query("idEvento") Integer idEvento, @Header("idioma") String language, Callback<ServerResponse<ModelDateResponse<List<Notificacion>>>> callback);

}
