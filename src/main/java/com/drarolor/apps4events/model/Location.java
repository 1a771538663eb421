package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

/**
 * A place of interest of the event, shown as a map marker: nombre is its title, datos its
 * snippet, latitud and longitud its position.
 */
public class Location extends SugarRecord {

    private int idLocalizacion;
    private String nombre;
    private String datos;
    private double latitud;
    private double longitud;

    /**
     * Sugar needs a no-argument constructor to build instances when it loads rows.
     */
    public Location() {

    }

    public int getIdLocalizacion() {
        return idLocalizacion;
    }

    public void setIdLocalizacion(int idLocalizacion) {
        this.idLocalizacion = idLocalizacion;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDatos() {
        return datos;
    }

    public void setDatos(String datos) {
        this.datos = datos;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
