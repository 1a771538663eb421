/*
 * Generic holder that pairs a long value fecha with a payload of any type T; it has no logic and
 * is not persisted.
 */
package com.drarolor.apps4events.model;

public class ModelDateResponse<T> {

    private long fecha;
    private T informacion;

    public long getFecha() {
        return fecha;
    }

    public void setFecha(long fecha) {
        this.fecha = fecha;
    }

    public T getInformacion() {
        return informacion;
    }

    public void setInformacion(T informacion) {
        this.informacion = informacion;
    }
}
