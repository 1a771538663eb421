package com.drarolor.apps4events.model;

/**
 * Envelope of every backend answer: codigo 0 means ok, any other value an error. datos carries
 * the payload, whose type T the caller chooses.
 */
public class ServerResponse<T> {

    private int codigo;
    private T datos;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public T getDatos() {
        return datos;
    }

    public void setDatos(T datos) {
        this.datos = datos;
    }
}
