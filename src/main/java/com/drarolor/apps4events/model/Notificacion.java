/*
 * Stores one notification as a Sugar ORM record with a title, text, a long fecha, an optional
 * server image path and a link. COLUMN_NOTIFICACION_ID is the column name Sugar derives from
 * idNotificacion, for queries by that id.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Notificacion extends SugarRecord implements Serializable {

    public static final String COLUMN_NOTIFICACION_ID = "ID_NOTIFICACION";
    
    private int idNotificacion;
    /**
     * Kept as a raw long; no unit or time zone is applied anywhere in this class.
     */
    private long fecha;
    private String titulo;
    private String texto;
    private String rutaImagenFormatServidor;
    private String urlEnlace;

    /**
     * The full constructor does not set these two fields, so after using it they hold 0 and null
     * until their setters are called.
     */
    private int imagen;
    private String nombreEnlace;

    /**
     * Sugar needs this no-argument constructor when it loads rows.
     */
    public Notificacion() {

    }

    /**
     * Each argument is stored as given, nulls included. The SugarRecord row id stays unset until
     * the record is saved.
     */
    public Notificacion(int idNotificacion, long fecha, String titulo, String texto, String rutaImagenFormatServidor, String urlEnlace) {
        this.idNotificacion = idNotificacion;
        this.fecha = fecha;
        this.titulo = titulo;
        this.texto = texto;
        this.rutaImagenFormatServidor = rutaImagenFormatServidor;
        this.urlEnlace = urlEnlace;
    }

    public int getIdNotificacion() {
        return idNotificacion;
    }

    public void setIdNotificacion(int idNotificacion) {
        this.idNotificacion = idNotificacion;
    }

    public long getFecha() {
        return fecha;
    }

    public void setFecha(long fecha) {
        this.fecha = fecha;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getRutaImagenFormatServidor() {
        return rutaImagenFormatServidor;
    }

    public void setRutaImagenFormatServidor(String rutaImagenFormatServidor) {
        this.rutaImagenFormatServidor = rutaImagenFormatServidor;
    }

    public String getUrlEnlace() {
        return urlEnlace;
    }

    public void setUrlEnlace(String urlEnlace) {
        this.urlEnlace = urlEnlace;
    }

    public int getImagen() {
        return imagen;
    }

    public void setImagen(int imagen) {
        this.imagen = imagen;
    }

    public String getNombreEnlace() {
        return nombreEnlace;
    }

    public void setNombreEnlace(String nombreEnlace) {
        this.nombreEnlace = nombreEnlace;
    }

}
