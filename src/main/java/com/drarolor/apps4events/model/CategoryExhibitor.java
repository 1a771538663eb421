package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * An exhibitor category. ExhibitorsCategory links it to its exhibitors through idCategoria. The
 * list screen adds an extra entry with idCategoria -1 that stands for every exhibitor.
 */
public class CategoryExhibitor extends SugarRecord implements Serializable {

    private int idCategoria;
    private String nombre;

    /**
     * Sugar needs a no-argument constructor to build instances when it loads rows.
     */
    public CategoryExhibitor() {

    }

    public int getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(int idCategoria) {
        this.idCategoria = idCategoria;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
