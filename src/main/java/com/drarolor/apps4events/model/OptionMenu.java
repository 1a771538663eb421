package com.drarolor.apps4events.model;

/**
 * One option of the home grid: its title, its background colour and its icon. Built from the
 * home_option_* arrays at the same position; it is not stored.
 */
public class OptionMenu {

    private String titulo;
    private int color;
    private int imagen;

    public OptionMenu(String titulo, int color, int imagen) {
        this.titulo = titulo;
        this.color = color;
        this.imagen = imagen;
    }

    public String getTitulo() {
        return titulo;
    }

    public int getColor() {
        return color;
    }

    public int getImagen() {
        return imagen;
    }
}
