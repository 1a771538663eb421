/*
 * Describes one plan image as a Sugar ORM record. It ties to an event through idEvento, also
 * carries idPlanta and idPabellon, and holds a name and a server image path. It has only getters
 * and setters; since no constructor is declared, Java's implicit no-argument one serves both
 * callers and Sugar.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Plan extends SugarRecord implements Serializable {

    private int idPlano;
    private int idEvento;
    private int idPlanta;
    private int idPabellon;
    private String nombre;
    private String rutaImagenFormatServidor;

    public int getIdPlano() {
        return idPlano;
    }

    public void setIdPlano(int idPlano) {
        this.idPlano = idPlano;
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

    public String getRutaImagenFormatServidor() {
        return rutaImagenFormatServidor;
    }

    public void setRutaImagenFormatServidor(String rutaImagenFormatServidor) {
        this.rutaImagenFormatServidor = rutaImagenFormatServidor;
    }
}
