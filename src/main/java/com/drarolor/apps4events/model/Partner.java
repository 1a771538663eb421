package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

/**
 * A partner (colaborador) of the event: its logo and its web. idColaborador is an ordinary column,
 * separate from the row id that SugarRecord keeps.
 */
public class Partner extends SugarRecord {

    private int idColaborador;
    private String web;
    private String rutaImagenColaboradorFormatServidor;

    /**
     * Sugar needs a no-argument constructor to build instances when it loads rows.
     */
    public Partner() {

    }

    public int getIdColaborador() {
        return idColaborador;
    }

    public void setIdColaborador(int idColaborador) {
        this.idColaborador = idColaborador;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getRutaImagenColaboradorFormatServidor() {
        return rutaImagenColaboradorFormatServidor;
    }

    public void setRutaImagenColaboradorFormatServidor(String rutaImagenColaboradorFormatServidor) {
        this.rutaImagenColaboradorFormatServidor = rutaImagenColaboradorFormatServidor;
    }
}
