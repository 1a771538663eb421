/*
 * Holds one innovation row, which InnovationDao lists by category. As an IRowInnovation it shares
 * list rows with CategoryInnovation. Sugar maps idCategoria to the ID_CATEGORIA column that
 * findByCategory and findOrphans filter on.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * An innovation, shown as an INNOVATION row. idCategoria is 0 for an innovation without a
 * category. imagen is a local drawable id, 0 when there is none.
 */
public class Innovacion extends SugarRecord implements IRowInnovation, Serializable {

    /**
     * The innovation's own id, separate from the SugarRecord row id; getIdRow returns it, while a
     * category row returns its idCategoria, so a row id alone does not tell the kind of row and
     * getType does.
     */
    private int idInnovacion;
    /**
     * Links to CategoryInnovation.idCategoria; findByCategory(3) returns every innovation stored
     * with 3 here.
     */
    private int idCategoria;
    private String nombre;
    private String informacion;
    private String rutaImagenFormatServidor;
    private int imagen;
    private String enlace;
    private String nombreEnlace;

    /**
     * Sugar needs a no-argument constructor to build instances when it loads rows.
     */
    public Innovacion() {

    }

    public int getIdInnovacion() {
        return idInnovacion;
    }

    public void setIdInnovacion(int idInnovacion) {
        this.idInnovacion = idInnovacion;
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

    public String getInformacion() {
        return informacion;
    }

    public void setInformacion(String informacion) {
        this.informacion = informacion;
    }

    public String getRutaImagenFormatServidor() {
        return rutaImagenFormatServidor;
    }

    public void setRutaImagenFormatServidor(String rutaImagenFormatServidor) {
        this.rutaImagenFormatServidor = rutaImagenFormatServidor;
    }

    public int getImagen() {
        return imagen;
    }

    public void setImagen(int imagen) {
        this.imagen = imagen;
    }

    public String getEnlace() {
        return enlace;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    public String getNombreEnlace() {
        return nombreEnlace;
    }

    public void setNombreEnlace(String nombreEnlace) {
        this.nombreEnlace = nombreEnlace;
    }

    @Override
    public int getIdRow() {
        return idInnovacion;
    }

    @Override
    public String getText() {
        return nombre;
    }

    /**
     * INNOVATION tells this row apart from the CATEGORY rows of CategoryInnovation, which answers
     * the same three methods with its own fields.
     */
    @Override
    public Type getType() {
        return Type.INNOVATION;
    }
}
