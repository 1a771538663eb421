package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

/**
 * A pavilion (pabellon) of the venue; Plan and Stand point to it through idPabellon. idPabellon
 * is an ordinary column, separate from the row id that SugarRecord keeps.
 */
public class Pavilion extends SugarRecord {

    private int idPabellon;
    private String nombre;

    /**
     * Sugar needs a no-argument constructor to build instances when it loads rows.
     */
    public Pavilion() {

    }

    public int getIdPabellon() {
        return idPabellon;
    }

    public void setIdPabellon(int idPabellon) {
        this.idPabellon = idPabellon;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
