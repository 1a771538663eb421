/*
 * Sugar record of a documentation category that can share a list with documents. As an
 * IRowDocumentation row it shows nombre, takes the CATEGORY icon and is identified by idCategoria.
 * CategoryDocDao finds the children of a parent through the ID_CATEGORIA_PADRE column, which Sugar
 * maps from idCategoriaPadre.
 */
package com.drarolor.apps4events.model;

import com.drarolor.apps4events.utils.ImageType;
import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A documentation category, shown as a CATEGORY row beside the documents. idCategoriaPadre is 0
 * for a top-level category.
 */
public class CategoryDoc extends SugarRecord implements IRowDocumentation, Serializable {

    private int idCategoria;
    private int idCategoriaPadre;
    private String nombre;

    public CategoryDoc() {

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

    @Override
    public String getTextDisplay() {
        return nombre;
    }

    @Override
    public ImageType getImageType() {
        return ImageType.CATEGORY;
    }

    /**
     * Returns idCategoria rather than the Sugar row id, since
     * CategoryDocDao.findCategoriesChildren and DocDao.findByCategory both take that value.
     */
    @Override
    public int getIdRow() {
        return idCategoria;
    }
}
