/*
 * Pairs a list of innovations with a list of innovation categories. Both fields start null until
 * they are set, so callers must handle null lists.
 */
package com.drarolor.apps4events.model;

import java.util.List;

public class ModelInnovationServerResponse {
    private List<Innovacion> innovaciones;
    private List<CategoryInnovation> categorias;

    public List<Innovacion> getInnovaciones() {
        return innovaciones;
    }

    public void setInnovaciones(List<Innovacion> innovaciones) {
        this.innovaciones = innovaciones;
    }

    public List<CategoryInnovation> getCategorias() {
        return categorias;
    }

    public void setCategorias(List<CategoryInnovation> categorias) {
        this.categorias = categorias;
    }
}
