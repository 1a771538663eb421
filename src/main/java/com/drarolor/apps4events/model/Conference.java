/*
 * Models one conference slot as a Sugar ORM record. It links to a program and a speaker by integer
 * ids, keeps start and end times as strings, and carries text, an image reference and a link.
 * Values come in through the full constructor or the setters, and the public column constants let
 * callers build where clauses against the table Sugar creates from these fields.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Conference extends SugarRecord implements Serializable {

    /**
     * Sugar turns camelCase field names into upper snake case column names, so idConferencia
     * becomes ID_CONFERENCIA; renaming the field would leave queries that use this constant
     * pointing at a column that no longer exists.
     */
    public static final String COLUMN_CONFERENCE_ID = "ID_CONFERENCIA";
    /**
     * The same naming rule applied to idPrograma, used to select the conferences that belong to
     * one program.
     */
    public static final String COLUMN_PROGRAM_ID = "ID_PROGRAMA";

    private int idConferencia;
    private int idPrograma;
    private int idPonente;
    /**
     * Start and end times are stored as the strings given, so nothing here parses them or checks
     * that the start comes before the end. The underscore names map to HORA_INICIO and HORA_FIN.
     */
    private String hora_inicio;
    private String hora_fin;
    private String titulo;
    private String organismo;
    private String datos;
    /**
     * imagen is an int and rutaImagenFormatServidor is a string path; either can be set, and
     * nothing in this class ties the two together.
     */
    private int imagen;
    private String rutaImagenFormatServidor;
    private String nombreEnlace;
    private String hrefEnlace;

    /**
     * Sugar builds records through a no-argument constructor when it loads rows, so this must
     * stay.
     */
    public Conference() {

    }

    /**
     * The parameter order differs from the field order: rutaImagenFormatServidor is the ninth
     * argument and the int imagen the tenth, so callers must pass the path before the int. The
     * SugarRecord row id is not touched, so a new instance is not in the database until it is
     * saved.
     */
    public Conference(int idConferencia, int idPrograma, int idPonente, String hora_inicio, String hora_fin, String titulo, String organismo, String datos, String rutaImagenFormatServidor, int imagen, String nombreEnlace, String hrefEnlace) {
        this.idConferencia = idConferencia;
        this.idPrograma = idPrograma;
        this.idPonente = idPonente;
        this.hora_inicio = hora_inicio;
        this.hora_fin = hora_fin;
        this.titulo = titulo;
        this.organismo = organismo;
        this.datos = datos;
        this.imagen = imagen;
        this.rutaImagenFormatServidor = rutaImagenFormatServidor;
        this.nombreEnlace = nombreEnlace;
        this.hrefEnlace = hrefEnlace;
    }

    public int getIdConferencia() {
        return idConferencia;
    }

    public void setIdConferencia(int idConferencia) {
        this.idConferencia = idConferencia;
    }

    public int getIdPrograma() {
        return idPrograma;
    }

    public void setIdPrograma(int idPrograma) {
        this.idPrograma = idPrograma;
    }

    public String getHora_inicio() {
        return hora_inicio;
    }

    public void setHora_inicio(String hora_inicio) {
        this.hora_inicio = hora_inicio;
    }

    public String getHora_fin() {
        return hora_fin;
    }

    public void setHora_fin(String hora_fin) {
        this.hora_fin = hora_fin;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getOrganismo() {
        return organismo;
    }

    public void setOrganismo(String organismo) {
        this.organismo = organismo;
    }

    public String getDatos() {
        return datos;
    }

    public void setDatos(String datos) {
        this.datos = datos;
    }

    public int getImagen() {
        return imagen;
    }

    public void setImagen(int imagen) {
        this.imagen = imagen;
    }

    public String getRutaImagenFormatServidor() {
        return rutaImagenFormatServidor;
    }

    public void setRutaImagenFormatServidor(String rutaImagenFormatServidor) {
        this.rutaImagenFormatServidor = rutaImagenFormatServidor;
    }

    public String getNombreEnlace() {
        return nombreEnlace;
    }

    public void setNombreEnlace(String nombreEnlace) {
        this.nombreEnlace = nombreEnlace;
    }

    public String getHrefEnlace() {
        return hrefEnlace;
    }

    public void setHrefEnlace(String hrefEnlace) {
        this.hrefEnlace = hrefEnlace;
    }

    public int getIdPonente() {
        return idPonente;
    }

    public void setIdPonente(int idPonente) {
        this.idPonente = idPonente;
    }
}
