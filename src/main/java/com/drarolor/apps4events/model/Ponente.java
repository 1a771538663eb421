package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

/**
 * A speaker (ponente) of the conferences; Conference.idPonente points to idPonente. idPonente is
 * an ordinary column, separate from the row id that SugarRecord keeps.
 */
public class Ponente extends SugarRecord {

    private int idPonente;
    private String nombre;

    /**
     * Sugar needs a no-argument constructor to build instances when it loads rows.
     */
    public Ponente() {

    }

    public int getIdPonente() {
        return idPonente;
    }

    public void setIdPonente(int idPonente) {
        this.idPonente = idPonente;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
