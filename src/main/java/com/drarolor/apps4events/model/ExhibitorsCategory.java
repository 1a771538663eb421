/*
 * Links one exhibitor to one category by id as a Sugar ORM record, so an exhibitor in several
 * categories needs one row per category. The column constants name the two columns for queries.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ExhibitorsCategory extends SugarRecord implements Serializable {

    /**
     * These strings match Sugar's upper snake case conversion of idCategoria and idExpositor and
     * must change if those fields are renamed.
     */
    public static final String COLUMN_CATEGORY_ID = "ID_CATEGORIA";
    public static final String COLUMN_EXHIBITOR_ID = "ID_EXPOSITOR";

    private int idCategoria;
    private int idExpositor;

    public ExhibitorsCategory() {

    }
    
    public ExhibitorsCategory(int idCategoria, int idExpositor) {
        this.idCategoria = idCategoria;
        this.idExpositor = idExpositor;
    }

    public int getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(int idCategoria) {
        this.idCategoria = idCategoria;
    }

    public int getIdExpositor() {
        return idExpositor;
    }

    public void setIdExpositor(int idExpositor) {
        this.idExpositor = idExpositor;
    }
}
