package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

/**
 * A floor (planta) of the venue; Plan and Stand point to it through idPlanta. idPlanta is an
 * ordinary column, separate from the row id that SugarRecord keeps.
 */
public class Floor extends SugarRecord {

    private int idPlanta;
    private String nombre;

    /**
     * Sugar needs a no-argument constructor to build instances when it loads rows.
     */
    public Floor() {

    }

    public int getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
