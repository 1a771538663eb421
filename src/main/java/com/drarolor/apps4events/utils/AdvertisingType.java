package com.drarolor.apps4events.utils;

/**
 * Where a banner goes. valor matches Advertising.idTipoPublicidad.
 */
public enum AdvertisingType {
    BANNER_HOME_TOP(1),
    BANNER_HOME_LOWER(2),
    BANNER_PROGRAM(3);

    private final int valor;

    AdvertisingType(int valor) {
        this.valor = valor;
    }

    public int getValor() {
        return valor;
    }
}
