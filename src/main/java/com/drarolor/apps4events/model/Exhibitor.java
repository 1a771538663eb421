/*
 * Holds one exhibitor row, which ExhibitorDao reads by name, by category and as a favourite. Sugar
 * maps idExpositor to the ID_EXPOSITOR column and nombre to NOMBRE, and the DAO's SQL names those
 * columns directly. Favourite rows of type 1 and ExhibitorsCategory rows point at idExpositor, not
 * at the SugarRecord row id.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Sugar ORM stores this class as a table, one column per field. It travels whole in intents and
 * fragment arguments, so it is Serializable. idStand is null for an exhibitor without a stand.
 */
public class Exhibitor extends SugarRecord implements Serializable {

    /**
     * The exhibitor's own id, separate from the row id SugarRecord keeps; favourites and category
     * links match on it, so renaming this field breaks the ID_EXPOSITOR queries.
     */
    private int idExpositor;
    /**
     * Boxed so that a missing stand is stored as null rather than 0; StandDao.findStand looks a
     * stand up by this value.
     */
    private Integer idStand;
    /**
     * Lists are sorted and searched on this column with case ignored, so findByName("ana") also
     * matches "Banana".
     */
    private String nombre;
    private String direccion;
    private String telefono1;
    private String telefono2;
    private String fax;
    private String email;
    private String web;
    private String descripcion;
    private String rutaImagenFormatServidor;

    /**
     * Sugar needs a no-argument constructor to build instances when it loads rows.
     */
    public Exhibitor() {

    }

    public int getIdExpositor() {
        return idExpositor;
    }

    public void setIdExpositor(int idExpositor) {
        this.idExpositor = idExpositor;
    }

    public Integer getIdStand() {
        return idStand;
    }

    public void setIdStand(Integer idStand) {
        this.idStand = idStand;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getTelefono1() {
        return telefono1;
    }

    public void setTelefono1(String telefono1) {
        this.telefono1 = telefono1;
    }

    public String getTelefono2() {
        return telefono2;
    }

    public void setTelefono2(String telefono2) {
        this.telefono2 = telefono2;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getRutaImagenFormatServidor() {
        return rutaImagenFormatServidor;
    }

    public void setRutaImagenFormatServidor(String rutaImagenFormatServidor) {
        this.rutaImagenFormatServidor = rutaImagenFormatServidor;
    }
}
