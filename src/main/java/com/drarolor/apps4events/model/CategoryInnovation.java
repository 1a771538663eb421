/*
 * Sugar record of an innovation category that can share a list with innovations. As an
 * IRowInnovation row it shows nombre, is of Type CATEGORY and is identified by idCategoria.
 * CategoryInnovationDao finds a parent's children through the ID_CATEGORIA_PADRE column, which
 * Sugar maps from idCategoriaPadre.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * An innovation category, shown as a CATEGORY row beside the innovations. idCategoriaPadre is 0
 * for a top-level category.
 */
public class CategoryInnovation extends SugarRecord implements IRowInnovation, Serializable {

    private int idCategoria;
    private int idCategoriaPadre;
    private String nombre;

    public CategoryInnovation() {

    }

    public int getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(int idCategoria) {
        this.idCategoria = idCategoria;
    }

    public int getIdCategoriaPadre() {
        return idCategoriaPadre;
    }

    public void setIdCategoriaPadre(int idCategoriaPadre) {
        this.idCategoriaPadre = idCategoriaPadre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Returns idCategoria, not the Sugar row id, since
     * CategoryInnovationDao.findCategoriesChildren and InnovationDao.findByCategory take that
     * value.
     */
    @Override
    public int getIdRow() {
        return idCategoria;
    }

    @Override
    public String getText() {
        return nombre;
    }

    @Override
    public Type getType() {
        return Type.CATEGORY;
    }
}
