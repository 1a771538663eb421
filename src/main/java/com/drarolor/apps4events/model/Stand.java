/*
 * A stand record that the Sugar ORM can store. It holds its own id, the ids of its planta,
 * pabellon and event, and two name strings, with plain getters and setters and only the implicit
 * no-argument constructor.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

public class Stand extends SugarRecord {

    private int idStand;

    private int idPlanta;

    private int idPabellon;

    private int idEvento;

    private String nombre;

    /**
     * Kept apart from nombre; nothing here derives one from the other, so the code that fills the
     * record must set both.
     */
    private String nombreFormateado;

    public int getIdStand() {
        return idStand;
    }

    public void setIdStand(int idStand) {
        this.idStand = idStand;
    }

    public int getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    public int getIdPabellon() {
        return idPabellon;
    }

    public void setIdPabellon(int idPabellon) {
        this.idPabellon = idPabellon;
    }

    public int getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(int idEvento) {
        this.idEvento = idEvento;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombreFormateado() {
        return nombreFormateado;
    }

    public void setNombreFormateado(String nombreFormateado) {
        this.nombreFormateado = nombreFormateado;
    }
}
