/*
 * Marks one item as a favourite by storing its id together with an int type, so the same id under
 * different types gives distinct records, saved through Sugar ORM.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

public class Favourite extends SugarRecord {

    /**
     * The lower-case names still match Sugar's upper snake case columns FAVOURITE_TYPE and
     * ID_FAVOURITE because SQLite ignores case in identifiers.
     */
    public static final String COLUMN_FAVOURITE_TYPE = "favourite_type";
    public static final String COLUMN_FAVOURITE_ID = "id_favourite";

    private int idFavourite;
    private int favouriteType;

    public Favourite() {
    }

    public Favourite(int idFavourite, int favouriteType) {
        this.idFavourite = idFavourite;
        this.favouriteType = favouriteType;
    }

    public int getIdFavourite() {
        return idFavourite;
    }

    public void setIdFavourite(int idFavourite) {
        this.idFavourite = idFavourite;
    }

    public int getFavouriteType() {
        return favouriteType;
    }

    public void setFavouriteType(int favouriteType) {
        this.favouriteType = favouriteType;
    }
}
