package com.drarolor.apps4events.dao;

import com.drarolor.apps4events.model.Plan;
import com.orm.query.Condition;
import com.orm.query.Select;

public class PlanDao {

    /**
     * The plan of the floor idPlanta in the pavilion idPabellon, or null when there is none.
     */
    public Plan findPlan(int idPlanta, int idPabellon) {
        return Select.from(Plan.class)
                .where(Condition.prop("ID_PLANTA").eq(String.valueOf(idPlanta)),
                        Condition.prop("ID_PABELLON").eq(String.valueOf(idPabellon))).first();
    }
}
