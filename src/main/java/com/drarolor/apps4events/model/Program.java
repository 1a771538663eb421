/*
 * A program entry of an event that the Sugar ORM can save and load, since it extends SugarRecord.
 * It holds the event and program ids, a name, a date value and a name combined with the event.
 * Equality and hashing are value-based over these five fields, so two instances built from the
 * same data compare equal.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

public class Program extends SugarRecord {

    /**
     * Column name for idPrograma in the upper-case underscore form the ORM uses, for building
     * query clauses by program id.
     */
    public static final String COLUMN_ID_PROGRAMA = "ID_PROGRAMA";

    private int idEvento;
    private int idPrograma;
    private String nombre;
    private long fecha;
    private String nombreConEvento;

    /**
     * No-argument constructor for the ORM, which creates the object first and then fills its
     * fields from a row.
     */
    public Program(){}

    public Program(int idEvento, int idPrograma, String nombre, long fecha, String nombreConEvento) {
        this.idEvento = idEvento;
        this.idPrograma = idPrograma;
        this.nombre = nombre;
        this.fecha = fecha;
        this.nombreConEvento = nombreConEvento;
    }

    public int getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(int idEvento) {
        this.idEvento = idEvento;
    }

    public int getIdPrograma() {
        return idPrograma;
    }

    public void setIdPrograma(int idPrograma) {
        this.idPrograma = idPrograma;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public long getFecha() {
        return fecha;
    }

    public void setFecha(long fecha) {
        this.fecha = fecha;
    }

    public String getNombreConEvento() {
        return nombreConEvento;
    }

    public void setNombreConEvento(String nombreConEvento) {
        this.nombreConEvento = nombreConEvento;
    }

    /**
     * Compares only the five declared fields, not the ORM's own id, so a stored copy and a fresh
     * object with the same data are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Program)) return false;

        Program program = (Program) o;

        if (fecha != program.fecha) return false;
        if (idEvento != program.idEvento) return false;
        if (idPrograma != program.idPrograma) return false;
        if (nombre != null ? !nombre.equals(program.nombre) : program.nombre != null) return false;
        return nombreConEvento != null ? nombreConEvento.equals(program.nombreConEvento) : program.nombreConEvento == null;
    }

    @Override
    public int hashCode() {
        int result = idEvento;
        result = 31 * result + idPrograma;
        result = 31 * result + (nombre != null ? nombre.hashCode() : 0);
        // Folds the 64-bit date into 32 bits by XOR of its two halves; for fecha = 4294967297
        // (2^32 + 1) both halves are 1, so this term adds 0.
        result = 31 * result + (int) (fecha ^ (fecha >>> 32));
        result = 31 * result + (nombreConEvento != null ? nombreConEvento.hashCode() : 0);
        return result;
    }
}
