package com.drarolor.apps4events.dao;

import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.model.Favourite;
import com.orm.SugarRecord;

import java.util.List;

public class ConferenceDao {

    /**
     * Favourite.favouriteType of a favourite conference; its idFavourite is the idConferencia.
     */
    public static final int FAVOURITE_TYPE = 2;

    /**
     * The conferences kept in the Favourite table with FAVOURITE_TYPE.
     */
    public List<Conference> findFavourites() {
        return SugarRecord.findWithQuery(Conference.class,
                "SELECT * FROM CONFERENCE WHERE " + Conference.COLUMN_CONFERENCE_ID + " IN (SELECT "
                        + Favourite.COLUMN_FAVOURITE_ID + " FROM FAVOURITE WHERE "
                        + Favourite.COLUMN_FAVOURITE_TYPE + " = ?)",
                String.valueOf(FAVOURITE_TYPE));
    }
}
