package com.drarolor.apps4events.dao;

import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.model.ExhibitorsCategory;
import com.drarolor.apps4events.model.Favourite;
import com.orm.SugarRecord;
import com.orm.query.Select;

import java.util.List;

/**
 * Exhibitor lists. Every list comes sorted by name, ignoring case, because the exhibitor list
 * builds its alphabetical sections from consecutive names.
 */
public class ExhibitorDao {

    /**
     * Favourite.favouriteType of a favourite exhibitor; its idFavourite is the idExpositor.
     */
    public static final int FAVOURITE_TYPE = 1;

    private static final String ORDER_BY_NAME = "NOMBRE COLLATE NOCASE";

    public List<Exhibitor> findAll() {
        return Select.from(Exhibitor.class).orderBy(ORDER_BY_NAME).list();
    }

    /**
     * The exhibitors that ExhibitorsCategory links to the category idCategoria.
     */
    public List<Exhibitor> findByCategory(int idCategoria) {
        return SugarRecord.findWithQuery(Exhibitor.class,
                "SELECT * FROM EXHIBITOR WHERE ID_EXPOSITOR IN (SELECT "
                        + ExhibitorsCategory.COLUMN_EXHIBITOR_ID + " FROM EXHIBITORS_CATEGORY WHERE "
                        + ExhibitorsCategory.COLUMN_CATEGORY_ID + " = ?) ORDER BY " + ORDER_BY_NAME,
                String.valueOf(idCategoria));
    }

    /**
     * The exhibitors whose name contains name, ignoring case. A null name is taken as empty and
     * gives every exhibitor.
     */
    public List<Exhibitor> findByName(String name) {
        String texto = name == null ? "" : name;
        // Sugar's Condition.like writes the value into the SQL, so the pattern goes as an argument.
        return SugarRecord.find(Exhibitor.class, "NOMBRE LIKE ?", new String[]{"%" + texto + "%"},
                null, ORDER_BY_NAME, null);
    }

    /**
     * The exhibitors kept in the Favourite table with FAVOURITE_TYPE.
     */
    public List<Exhibitor> findFavourites() {
        return SugarRecord.findWithQuery(Exhibitor.class,
                "SELECT * FROM EXHIBITOR WHERE ID_EXPOSITOR IN (SELECT "
                        + Favourite.COLUMN_FAVOURITE_ID + " FROM FAVOURITE WHERE "
                        + Favourite.COLUMN_FAVOURITE_TYPE + " = ?) ORDER BY " + ORDER_BY_NAME,
                String.valueOf(FAVOURITE_TYPE));
    }
}
