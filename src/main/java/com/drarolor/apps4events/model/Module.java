package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

/**
 * One data module of the event and the date of its data. idModulo holds a ModuleType valor and is
 * an ordinary column, separate from the row id that SugarRecord keeps.
 */
public class Module extends SugarRecord {

    private int idModulo;
    private long fecha;

    /**
     * Sugar needs a no-argument constructor to build instances when it loads rows.
     */
    public Module() {

    }

    public Module(int idModulo, long fecha) {
        this.idModulo = idModulo;
        this.fecha = fecha;
    }

    public int getIdModulo() {
        return idModulo;
    }

    public void setIdModulo(int idModulo) {
        this.idModulo = idModulo;
    }

    public long getFecha() {
        return fecha;
    }

    public void setFecha(long fecha) {
        this.fecha = fecha;
    }
}
