package com.drarolor.apps4events.dao;

import com.drarolor.apps4events.model.Innovacion;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class InnovationDao {

    /**
     * The innovations of the category idCategoria.
     */
    public List<Innovacion> findByCategory(int idCategoria) {
        return Select.from(Innovacion.class)
                .where(Condition.prop("ID_CATEGORIA").eq(String.valueOf(idCategoria))).list();
    }

    /**
     * The innovations without a category, stored with idCategoria 0.
     */
    public List<Innovacion> findOrphans() {
        return findByCategory(0);
    }
}
