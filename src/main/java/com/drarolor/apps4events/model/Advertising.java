/*
 * Holds one advertising row as a Sugar ORM record, so instances can be saved and queried through
 * SugarRecord's methods. It is plain state with getters and setters and has no logic of its own.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * No constructor is declared, so Java's implicit no-argument one is used, which Sugar needs when
 * it loads rows. idPublicidad is a separate value from the numeric id that SugarRecord keeps for
 * the table row.
 */
public class Advertising extends SugarRecord implements Serializable {

    private int idPublicidad;
    private int idEvento;
    private int idTipoPublicidad;
    private String enlace;
    private String rutaImagenFormatServidor;


    public int getIdPublicidad() {
        return idPublicidad;
    }

    public void setIdPublicidad(int idPublicidad) {
        this.idPublicidad = idPublicidad;
    }

    public int getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(int idEvento) {
        this.idEvento = idEvento;
    }

    public int getIdTipoPublicidad() {
        return idTipoPublicidad;
    }

    public void setIdTipoPublicidad(int idTipoPublicidad) {
        this.idTipoPublicidad = idTipoPublicidad;
    }

    public String getEnlace() {
        return enlace;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    public String getRutaImagenFormatServidor() {
        return rutaImagenFormatServidor;
    }

    public void setRutaImagenFormatServidor(String rutaImagenFormatServidor) {
        this.rutaImagenFormatServidor = rutaImagenFormatServidor;
    }
}
