package com.drarolor.apps4events.dao;

import com.drarolor.apps4events.model.Stand;
import com.orm.query.Condition;
import com.orm.query.Select;

public class StandDao {

    /**
     * The stand with this idStand, or null when there is none.
     */
    public Stand findStand(Integer idStand) {
        return Select.from(Stand.class)
                .where(Condition.prop("ID_STAND").eq(String.valueOf(idStand))).first();
    }
}
