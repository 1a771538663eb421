/*
 * Groups exhibitors, exhibitor categories and the ExhibitorsCategory rows that link them by id.
 * The links are kept as a separate list rather than nested inside each exhibitor, so finding an
 * exhibitor's categories means matching idExpositor and idCategoria across the lists. All three
 * lists start null.
 */
package com.drarolor.apps4events.model;

import java.util.List;

public class ModelExhibitorServerResponse {
    private List<Exhibitor> expositores;
    private List<CategoryExhibitor> categorias;
    private List<ExhibitorsCategory> categoriasExpositores;
    
    public List<Exhibitor> getExpositores() {
        return expositores;
    }

    public void setExpositores(List<Exhibitor> expositores) {
        this.expositores = expositores;
    }

    public List<CategoryExhibitor> getCategorias() {
        return categorias;
    }

    public void setCategorias(List<CategoryExhibitor> categorias) {
        this.categorias = categorias;
    }

    public List<ExhibitorsCategory> getCategoriasExpositores() {
        return categoriasExpositores;
    }

    public void setCategoriasExpositores(List<ExhibitorsCategory> categoriasExpositores) {
        this.categoriasExpositores = categoriasExpositores;
    }
}
