/*
 * Bundles a list of documentation categories with a list of Doc entries. Neither list is
 * initialized here, so either getter returns null until it has been set.
 */
package com.drarolor.apps4events.model;

import java.util.List;

public class ModelDocServerResponse {
    private List<CategoryDoc> categorias;
    private List<Doc> documentacion;

    public List<Doc> getDocumentacion() {
        return documentacion;
    }

    public void setDocumentacion(List<Doc> documentacion) {
        this.documentacion = documentacion;
    }

    public List<CategoryDoc> getCategorias() {
        return categorias;
    }

    public void setCategorias(List<CategoryDoc> categorias) {
        this.categorias = categorias;
    }
}
